/*
 * Stores and loads bitmaps on external storage, builds timestamped camera and save paths, copies
 * files and deletes directory trees. saveBitmap, getBitmapFromSDCard and getPicFilePath all map a
 * URL to the picture folder plus the MD5 of the URL's bytes, so a bitmap saved for a URL is read
 * back with the same URL. Deletion is the only instance API. startToDelFile records the root in
 * mSrcFile, which deleteAllFile then compares against while reporting to the IFileDelListener set
 * beforehand.
 */
package com.galnotor.common.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.galnotor.android.util.MyLog;
import com.galnotor.common.thread.ThreadPool;
import com.galnotor.common.util.BitmapUtil;
import com.galnotor.common.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	private static final String TAG = FileUtil.class.getSimpleName();

	private IFileDelListener mListener;
	/**
	 * Root of the current delete, which must be set before deleteAllFile runs because that method
	 * reads its name for every entry.
	 */
	private File mSrcFile;
	
	/**
	 * 保存文件
	 * @param bitmap
	 * @param url
	 */
	public static boolean saveBitmap(Bitmap bitmap, String url){

		boolean success = true;
		FileOutputStream outStream = null;
		//判断sd卡是否存在
		if(SDCardUtil.isSDCardExist() && !TextUtils.isEmpty(url) && bitmap!=null){
			// This block runs only with an SD card, a non-empty URL and a non-null bitmap;
			// otherwise the method returns false without touching storage.
			String filePath = SDCardUtil.getSDCardPath_Pic()+"/"+MD5.getMd5(url.getBytes());
			File f = new File(filePath);
			if(f.exists()){
				f.deleteOnExit();
			}
			try {
				// FileOutputStream truncates an existing file, so an earlier bitmap saved for the
				// same URL is replaced.
				outStream = new FileOutputStream(f);
				// PNG is lossless, so the quality value 90 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
				success = true;
			} catch (Exception e) {
			    // Any exception, including a failure to open the file, makes the result false, and
			    // the finally block still flushes and closes a stream that was opened.
			    success = false;
				MyLog.error(TAG, "", e);
			}
			finally{
				if(outStream!=null){
					try {
						outStream.flush();
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return success;
		}
		return false;
	}
	
	public static Bitmap getThumbBitmap(String fileName){
		Bitmap newBitmap = null;
		Bitmap bitmap = null;
		 // 不支持透明度
	    BitmapFactory.Options opt = new BitmapFactory.Options();
	    // RGB_565 uses 2 bytes per pixel and drops alpha, which halves memory compared with
	    // ARGB_8888.
	    opt.inPreferredConfig = Bitmap.Config.RGB_565;  
	    opt.inPurgeable = true;   
	    opt.inInputShareable = true;   
		// The file is decoded at a reduced size, and the result is then passed to
		// BitmapUtil.compressImageByQuailty with 200, 200, the file name and true.
		opt.inSampleSize = 6;
		try {
			bitmap = BitmapFactory.decodeFile(fileName, opt);
		} catch (OutOfMemoryError e) {
            // Out-of-memory is logged and a GC is requested, but bitmap stays null and the method
            // returns null, as it also does when the file is missing or cannot be decoded.
            MyLog.error(TAG, e);
            System.gc();
        }
		
        if (bitmap != null && bitmap!=null && !bitmap.isRecycled()) {
        	try {
				newBitmap = BitmapUtil.compressImageByQuailty(bitmap, 200, 200, fileName, true);
			} catch (OutOfMemoryError e) {
                MyLog.error(TAG, e);
                System.gc();
            }
		}
        
        return newBitmap;
	}
	
	/**
	 * 从sd卡获取bitmap
	 * @param url
	 */
	public static Bitmap getBitmapFromSDCard(String url){
		// Returns null when there is no SD card, the URL is empty, the file is missing, or
		// decoding runs out of memory.
		if(SDCardUtil.isSDCardExist() && !TextUtils.isEmpty(url)){
			String filePath = SDCardUtil.getSDCardPath_Pic()+"/"+MD5.getMd5(url.getBytes());
			File f = new File(filePath);
			if(f.exists()){
			    try {
		            return BitmapFactory.decodeFile(filePath);
		        } catch (OutOfMemoryError e) {
		            MyLog.error(TAG, e);
		            System.gc();
		        }
			}
		}
		return null;
	}
	
	/**
	 * 获取文件路径
	 * @param url
	 * @return
	 */
	 public static String getPicFilePath(String url) {
		 // There is no storage or empty check here, and a null url throws NullPointerException.
		 String fileName = MD5.getMd5(url.getBytes());
		 return SDCardUtil.getSDCardPath_Pic() + "/"+fileName;
	 }
	 
	 /**
      * 获取拍照后的图片在sd卡上的保存路径
      * @return
      */
     public static final String getCammeraImgPath() {
         // The name is the current time in milliseconds, so two calls in the same millisecond
         // return the same path.
         String imageName = System.currentTimeMillis() + ".jpg";
         return SDCardUtil.getSDCardCamerPath() + "/"+imageName;
     }
     
     public static final String getCammerFolderPath() {
         return SDCardUtil.getSDCardCamerPath();
     }
     
     /**
      * 保存拍照后的图片(统一的保存逻辑)
      * @param bitmap
      * @param imgName
      */
     public static final String saveBitmapToCammera(Bitmap bitmap,String imgName){
         boolean success = true;
         FileOutputStream outStream = null;
         String filePath ="";
         // An empty imgName falls back to a timestamp name, and no SD-card check is made.
         if(!TextUtils.isEmpty(imgName)){
            filePath = getCammerFolderPath() +"/"+ imgName;
         } else{
             filePath = getCammerFolderPath() +"/"+ System.currentTimeMillis()+ ".jpg";
         }
      
         File f = new File(filePath);
         if(f.exists()){
             f.deleteOnExit();
         }
         try {
             outStream = new FileOutputStream(f);
             bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
             success = true;
         } catch (Exception e) {
             // A null bitmap also ends up here as a NullPointerException, so the caller gets ""
             // rather than a crash.
             success = false;
             MyLog.error(TAG, "", e);
         }
         finally{
             if(outStream!=null){
                 try {
                     outStream.flush();
                     outStream.close();
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
             }
             
         }
         // An empty string signals failure; otherwise the full path written is returned.
         return success ? filePath : "";
     }
     
     public void setFileDelListener(IFileDelListener listener){
    	 mListener = listener;
     }
     
     private void deleteAllFile(final File file) {
    	 if(file != null && file.exists()) {
    		 // Deletion is depth-first, with children handled before the entry itself.
    		 if ((file.isDirectory()) && (file.listFiles() != null) && (file.listFiles().length != 0)) {
    			 File[] files = file.listFiles();
    			 for (int i = 0; i < files.length; i++) {
    				 deleteAllFile(files[i]);
    			 }
    		 }
    		 // The root is recognised by name only, so any nested entry with the same name is also
    		 // treated as the root: it gets delFileSucc and is not deleted here. Because children
    		 // are only queued, delFileSucc can fire before they are removed.
    		 if (file.getName().equals(mSrcFile.getName())) {
    	    	 if (mListener != null) {
    	    		 mListener.delFileSucc();
    	    	 }
    	     } else {
    	    	 // Each non-root entry is deleted on a ThreadPool thread after a 15 ms pause, and
    	    	 // delFileFile is called with its name on that thread just before the delete.
    	    	 ThreadPool.getInstance().submmitJob(new Runnable() {
    		    	 public void run() {
    		    		 try {
    						Thread.sleep(15);
    					} catch (InterruptedException e) {
    						e.printStackTrace();
    					}
    		    		 if (mListener != null) {
    		    			 mListener.delFileFile(file.getName());
    		    		 }
    		    		 file.delete();
    		    	 }
    	    	 });
    	     }
    	 }
     }
     
     public void startToDelFile(File file) {
    	 mSrcFile = file;
    	 deleteAllFile(file);
    	 // The root itself is only registered with deleteOnExit, so it is removed, if ever, when
    	 // the VM exits.
    	 if (file != null && file.exists()) {
    		 file.deleteOnExit();
    	 }
     }
     
     /**
      * 获取照片在sd卡上的保存路径
      * @return
      */
     public static final String getImgSavePath() {
         String imageName = System.currentTimeMillis() + ".jpg";
         return SDCardUtil.getSavePath() + "/"+imageName;
     }
     
     public static final void copyFile(String srcPath, String destPath) {
         // An empty destPath does nothing.
         if(!TextUtils.isEmpty(destPath)){
             File destFile = new File(destPath);
             // The destination is deleted and recreated empty first, so a missing source leaves an
             // empty file behind.
             destFile.delete();
             InputStream is = null;
             FileOutputStream fos = null;
             
             try {
                 destFile.createNewFile(); 
                 File srcFile = new File(srcPath);
                 // Data is copied in 1024-byte chunks until read returns -1, with a flush after
                 // each chunk.
                 byte[] buf = new byte[1024];
                 if (srcFile.exists()){
                     is = new FileInputStream(srcFile);
                     fos = new FileOutputStream(destFile);
                     int read = 0;
                     while (read != -1) {
                         read = is.read(buf, 0, buf.length);
                         if (read != -1) {
                             fos.write(buf, 0, read);
                             fos.flush();
                         }
                     }
                 }
                 
             } catch (IOException ex) {
                 // I/O errors are only logged, so the caller cannot tell that the copy failed.
                 MyLog.error(TAG,ex);
             }finally{
                 if(null != is){
                     try{
                         is.close();
                     }catch(IOException e){
                         MyLog.error(TAG,e);
                     }
                 }
                 if(null != fos){
                     try{
                         fos.flush();
                         fos.close();
                     }catch(IOException e){
                         MyLog.error(TAG,e);
                     }
                 }
                 
             }
         }
     }
}
