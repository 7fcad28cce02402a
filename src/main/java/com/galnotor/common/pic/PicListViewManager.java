/*
 * Loads list and page images into views from a memory cache, the SD card or a network download,
 * and hands each finished bitmap to the main thread for display. Callers tag each view with its
 * URL. Background jobs post a PicEntityShow only if that tag still matches, so a recycled row does
 * not get another row's picture. Scroll calls read only the memory cache and show a placeholder on
 * a miss. Stop calls also read the card or download, round the bitmap per flag, cache it and save
 * it to the card. A single main-looper handler applies the bitmap according to the view's class.
 */
package com.galnotor.common.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galnotor.android.R;
import com.galnotor.android.common.Common;
import com.galnotor.android.common.Global;
import com.galnotor.android.component.AnimationImageView;
import com.galnotor.android.component.GradualImageView;
import com.galnotor.android.component.RoundImageView;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.file.FileUtil;
import com.galnotor.common.file.SDCardUtil;
import com.galnotor.common.pic.listener.IPicDownLoadListener;
import com.galnotor.common.thread.PicThreadPool;
import com.galnotor.common.thread.ThreadPool;
import com.galnotor.common.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PicListViewManager {

	private final String TAG = "PicListViewManager";

	/**
	 * Sizes passed to ImageCache for the network cache and the local-file cache; the local one is
	 * rebuilt with 40 after an out-of-memory error.
	 */
	private final int CACHE_SIZE_BITMAP = 120;
	private final int CACHE_SIZE_BITMAP_LOCAL = 80;
	private ImageCache imgCache = new ImageCache(CACHE_SIZE_BITMAP);
	private ImageCache localCache = new ImageCache(CACHE_SIZE_BITMAP_LOCAL);

	private Handler uiHandler = null;
	private final int FLAG_SHOW = 256;

	public static final int FLAG_BITMAP = 1000;
	/**
	 * URLs with a download in progress. A job whose URL is already in the set returns instead of
	 * downloading again.
	 */
	private final Vector<String> mUrlDownloading = new Vector<String>();
	private final byte CACHE_TYPE_SMALL = 10;
	private final byte CACHE_TYPE_MIDDLE = 11;
	private final byte CACHE_TYPE_ABLUME = 12;

	/**
	 * Static, so the decoded fallback avatar is kept across calls; it is decoded again whenever it
	 * is found null or recycled.
	 */
	private static Bitmap mUserBitmapDefault;
	private static Drawable picDefaultRound;
	private static Drawable picDefaultRect;
	private static Drawable picDefaultRectBig;
	private static Drawable picDefaultNewsNormal;
	private Drawable picDefaultUserIcon;

	public static final int PIC_TYPE_DEFAULT = -1;
	public static final int PIC_TYPE_ROUND_CORNER = 1;
	public static final int PIC_TYPE_ROUND = 2;
	public static final int PIC_TYPE_RECT_BIG = 3;
	public static final int PIC_TYPE_NEWSINFO_NORMAL = 4;

	private static PicListViewManager instance;

	/**
	 * Creates the single manager on first use. The constructor decodes the default avatar, so
	 * Global.mContext must already be set.
	 */
	public static PicListViewManager getInstance(){
		if( instance == null ){
			instance = new PicListViewManager();
		}

		return instance;
	}

	private PicListViewManager(){
		initHandler();
		mUserBitmapDefault = getDefalutUserBitmap();
	}

	private Bitmap getDefalutUserBitmap() {
		return BitmapFactory.decodeResource(Global.mContext.getResources(), R.drawable.icon_delete);
	}

	private void initHandler(){
		// Bound to the main looper, so views are only touched on the UI thread, whichever worker
		// posts the message.
		uiHandler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
					case FLAG_SHOW:
						PicEntityShow obj = (PicEntityShow) msg.obj;
						// A missing or recycled bitmap is not shown, but the listener below is
						// still notified.
						if( obj.bitmap != null && ! obj.bitmap.isRecycled() ){
							if(obj.imgView instanceof RoundImageView){
								RoundImageView riv = (RoundImageView)obj.imgView;
                                int showType = obj.showType;
                                riv.setBackgroundDrawable(null);
                                // SHOW_TYPE_SLOW, set for card and network loads, passes true to
                                // setImageBitmap; memory-cache hits pass false.
                                if(showType ==  PicEntityShow.SHOW_TYPE_SLOW){
                                    riv.setImageBitmap(obj.bitmap, true, obj.url);
                                }else{
                                    riv.setImageBitmap(obj.bitmap, false, obj.url);
                                }

							}else if(obj.imgView instanceof GradualImageView){
								GradualImageView giv = (GradualImageView)obj.imgView;
                                int showType = obj.showType;
                                giv.setBackgroundDrawable(null);
                                if(showType == PicEntityShow.SHOW_TYPE_SLOW){
                                    giv.setImageBitmap(obj.bitmap, true, obj.url);
                                }else{
                                    giv.setImageBitmap(obj.bitmap, false, obj.url);
                                }

							} else if(obj.imgView instanceof AnimationImageView){
								((AnimationImageView)obj.imgView).setImageBitmap(obj.bitmap);
							} else if(obj.imgView instanceof ImageView){
								ImageView imgView = (ImageView)obj.imgView;
								imgView.setBackgroundDrawable(null);
								imgView.setImageBitmap(obj.bitmap);
							}

						}

						// Scroll-path messages carry no listener, so only stop-path requests
						// report back here, with the requested URL.
						if(obj!=null&&obj.mPicDownListener!=null){
							obj.mPicDownListener.downloadSucc(obj.url);
						}
						// Drops the view and URL references once the bitmap is applied, so the
						// message object no longer holds the view.
						obj.imgView = null;
						obj.url= null;
						obj = null;
						break;
				}
			}
		};
	}

	/**
	 * Fast path used while a list moves: it reads only the memory cache and never starts card or
	 * network work. On a miss, PIC_TYPE_ROUND gets the default avatar bitmap. Every other flag
	 * gets the given drawable as background, with the image cleared.
	 */
	public synchronized void onListScroll(Drawable drawable, ImageView imgView, String url,  int flag ) {
		// Tagging first lets a later stop-path job see which URL this row now wants.
		imgView.setTag(url);

		PicEntityShow cachePic = getPicEntityFromCache(url, flag, CACHE_TYPE_MIDDLE);
		if( cachePic != null && cachePic.bitmap != null && !cachePic.bitmap.isRecycled()) {
			Message msg = Message.obtain();
			PicEntityShow pic = new PicEntityShow();
			pic.imgView = imgView;
			pic.bitmap = cachePic.bitmap;
			msg.what = FLAG_SHOW;
			msg.obj = pic;
			uiHandler.sendMessage(msg);
		}else{
			if (flag == PIC_TYPE_ROUND) {
				if(mUserBitmapDefault == null || mUserBitmapDefault.isRecycled()){
					mUserBitmapDefault = getDefalutUserBitmap();
				}
				imgView.setImageBitmap(mUserBitmapDefault);
			}else {
				imgView.setBackgroundDrawable(drawable);
				imgView.setImageBitmap(null);
			}
		}
	}

	/**
	 * Scroll variant without a placeholder. An empty URL returns at once, and the view is not
	 * tagged. The handler still skips a recycled bitmap.
	 */
	public synchronized void onListScroll(ImageView imgView, String url) {
		if (TextUtils.isEmpty(url)){
			return;
		}
		PicEntityShow cachePic = getPicEntityFromCache(url, -1, CACHE_TYPE_MIDDLE);
		if (cachePic != null  && cachePic.bitmap != null ) {
			Message msg = Message.obtain();
			PicEntityShow pic = new PicEntityShow();
			pic.imgView = imgView;
			pic.bitmap = cachePic.bitmap;
			msg.what= FLAG_SHOW;
			msg.obj = pic;
			uiHandler.sendMessage(msg);
		}else{
			imgView.setImageBitmap(null);
		}
	}

	/**
	 * Stop-path shortcuts: each checks the URL with isPicNetUrlLegel and forwards to the full
	 * onListStop with zoom on. An invalid URL does nothing.
	 */
	public synchronized void onListStop(ImageView imgView, String url,
			int flag) {
		if (BitmapUtil.isPicNetUrlLegel(url)) {
			onListStop(null, imgView, url, null, flag, true, null);
		}
	}

	public synchronized void onListStop(ImageView imgView, String url) {
		if (BitmapUtil.isPicNetUrlLegel(url)) {
			onListStop(null, imgView, url, null, -1, true, null);
		}
	}

	public synchronized void requestImg(ImageView imgView, String url, String pageName){
		if (BitmapUtil.isPicNetUrlLegel(url)) {
			onListStop(null, imgView, url, pageName, -1, true, null);
		}
	}

	public synchronized void requestImg(View view, String url, String pageName, IPicDownLoadListener mListener){
		if (BitmapUtil.isPicNetUrlLegel(url)) {
			onListStop(null, view, url, pageName, -1, true, mListener);
		}
	}

	public void requestImg(ImageView imgView, String url, String pageName, int flag) {
		if (BitmapUtil.isPicNetUrlLegel(url)) {
			onListStop(null, imgView, url, pageName, flag, true, null);
		}
	}

	public void reqMsgPageImg(ImageView imgView, String url, final String pageName) {
		reqMsgPageImg(imgView, url, pageName, -1);
	}

	/**
	 * Returns a placeholder per picture type, loaded on first use; every named type loads the same
	 * grey resource into its own field. The default branch shares picDefaultRect with
	 * PIC_TYPE_DEFAULT, so whichever of the two runs first fixes the drawable both return.
	 */
	private Drawable getDrawableByType(int type) {
		Drawable drawableResult = null;
		switch (type) {
			case PIC_TYPE_ROUND_CORNER:
				if( picDefaultRound == null ){
					picDefaultRound = Global.getContext().getResources().getDrawable(R.drawable.btn_grey_bg);
				}
				drawableResult = (Drawable) picDefaultRound;
				break;
			case PIC_TYPE_ROUND:
				if( picDefaultUserIcon == null ){
					picDefaultUserIcon = Global.getContext().getResources().getDrawable(R.drawable.btn_grey_bg);
				}
				drawableResult = (Drawable) picDefaultUserIcon;
				break;
			case PIC_TYPE_RECT_BIG:
				if( picDefaultRectBig == null ){
					picDefaultRectBig = Global.getContext().getResources().getDrawable(R.drawable.btn_grey_bg);
				}
				drawableResult = (Drawable) picDefaultRectBig;
				break;
			case PIC_TYPE_NEWSINFO_NORMAL:
				if (picDefaultNewsNormal == null) {
					picDefaultNewsNormal = Global.getContext().getResources().getDrawable(R.drawable.btn_grey_bg);
				}
				drawableResult = (Drawable) picDefaultNewsNormal;
				break;
			case PIC_TYPE_DEFAULT:
				if( picDefaultRect == null ){
					picDefaultRect = Global.getContext().getResources().getDrawable(R.drawable.btn_grey_bg);
				}
				drawableResult = (Drawable) picDefaultRect;
				break;
			default:
				if( picDefaultRect == null ){
					picDefaultRect = Global.getContext().getResources().getDrawable(R.drawable.btn_home_stroke_bg);
				}
				drawableResult = (Drawable) picDefaultRect;
				break;
		}

		return drawableResult;
	}

	/**
	 * A view whose tag names another URL is cleared first, so the old row's picture is not shown
	 * while the new one loads. Common.isPageStop then picks the full load or the cache-only scroll
	 * path. The type only picks the placeholder; the flag passed on is always -1, so no rounding
	 * is applied.
	 */
	public void reqMsgPageImg(ImageView imgView, String url, final String pageName, int type) {
		if (BitmapUtil.isPicNetUrlLegel(url)) {
			Drawable drawable = getDrawableByType(type);
			if( imgView != null ){
				String tag = (String) imgView.getTag();
				if( tag != null && ! tag.equals(url) ){
					imgView.setImageBitmap(null);
				}
			}

			if (Common.isPageStop) {
				onListStop(drawable, imgView, url, pageName, -1, true , null);
			} else {
				onListScroll(drawable, imgView, url, -1);
			}
		}
	}


	/**
	 * Same choice between paths, without a placeholder, letting the caller decide whether
	 * ImgLoaderUtil zooms.
	 */
	public void reqMsgPageImg(ImageView imgView, String url, final String pageName , boolean isNeedZoom) {
		if (BitmapUtil.isPicNetUrlLegel(url)) {
			if (Common.isPageStop) {
				onListStop(null, imgView, url, pageName, -1, isNeedZoom , null);
			} else {
				onListScroll(null, imgView, url, -1);
			}
		}
	}

	public void onPagePause(final String name) {
		ThreadPool.getInstance().submmitJob(new Runnable() {
			@Override
			public void run() {
				synchronized (imgCache) {

				}
			}
		});
	}

	/**
	 * Full load path, in this order: memory cache, then on a worker thread the SD card file, then
	 * a download that is also saved to the card. The cache key is the URL alone. A URL first
	 * loaded with one flag is therefore returned with that rounding when later requested with
	 * another flag.
	 */
	public synchronized void onListStop(final Drawable drawable, final View imgView,
			final String url, final String pageName, final int flag, final boolean isNeedZoom , final IPicDownLoadListener mListener) {
		if (imgView != null)
			imgView.setTag(url);

		PicEntityShow cachePic = getPicEntityFromCache(url, flag, CACHE_TYPE_MIDDLE);
		if (cachePic != null && cachePic.bitmap != null && !cachePic.bitmap.isRecycled()) {
			PicEntityShow pic = new PicEntityShow();
			pic.imgView = imgView;
			pic.bitmap = cachePic.bitmap;
			pic.url = url;
			pic.showType = PicEntityShow.SHOW_TYPE_NORMAL;
			pic.mPicDownListener = mListener;
			Message msg = Message.obtain();
			msg.what = FLAG_SHOW;
			cachePic.imgView = imgView;
			msg.obj = pic;
			uiHandler.sendMessage(msg);
		}else {
			// Placeholder goes in the background; for most view classes the handler clears it when
			// the bitmap arrives.
			if( imgView != null){
				imgView.setBackgroundDrawable(drawable);
			}

			if( flag == PIC_TYPE_ROUND
					&& (mUserBitmapDefault == null || mUserBitmapDefault.isRecycled()) ){
				mUserBitmapDefault = getDefalutUserBitmap();
			}

			PicThreadPool.getInstance().submmitJob(new Runnable() {
				@Override
				public void run() {
					// Without an SD card the job does nothing and the placeholder stays.
					if ( SDCardUtil.isSDCardExist() ) {

						// The card holds the unrounded bitmap, so rounding is applied again here:
						// mode 2 for PIC_TYPE_ROUND, mode 1 for PIC_TYPE_ROUND_CORNER, none
						// otherwise.
						Bitmap connectBitmap = FileUtil.getBitmapFromSDCard(url);
						if (connectBitmap != null) {

							if ( flag == PIC_TYPE_ROUND ) {
								connectBitmap = ImageUtil.GetRoundedCornerBitmap(connectBitmap, 2);
							}else if(flag == PIC_TYPE_ROUND_CORNER){
								connectBitmap = ImageUtil.GetRoundedCornerBitmap(connectBitmap, 1);
							}

							PicEntityShow pic = new PicEntityShow();
							pic.url = url;
							pic.imgView = imgView;
							pic.bitmap = connectBitmap;
							pic.pageName = pageName;
							pic.picType = flag;
							pic.showType = PicEntityShow.SHOW_TYPE_SLOW;
							pic.mPicDownListener = mListener;


							// Posted only if the view still carries this URL. The bitmap is cached
							// either way, so the next request hits memory.
							if (imgView != null) {
								if (imgView.getTag() != null
										&& imgView.getTag().toString().equals(url)){
									Message msg = Message.obtain();
									msg.what = FLAG_SHOW;
									msg.obj = pic;
									uiHandler.sendMessage(msg);
								}
							}

							addToMemCache(url, pic, CACHE_TYPE_MIDDLE);

						}else {
							if( MyLog.isImgDebugable() ){
								MyLog.debug(TAG,"[onListStop] Netshow... url:" + url + " downloading size:" + mUrlDownloading.size());
							}

							// The check and the add happen under one lock, so two jobs for the
							// same URL cannot both pass.
							synchronized (mUrlDownloading){
								if( mUrlDownloading.contains(url) ){
									if( MyLog.isImgDebugable() ){ MyLog.debug(TAG,"[onListStop] isDownloading now...return"); }
									return;
								}else {
									mUrlDownloading.add(url);
								}

								// isNeedZoom is handed to ImgLoaderUtil unchanged.
								ImgLoaderUtil imgTool = new ImgLoaderUtil(url, isNeedZoom);
								imgTool.setDownLoadListener(new IPicDownLoadListener() {
									@Override
									public void downloadSucc(Bitmap bitmap) {
										if( MyLog.isImgDebugable() ){MyLog.debug(TAG, "[downloadSucc] bitmap:" + bitmap);}

										Message msg = Message.obtain();
										msg.what = FLAG_SHOW;

										// Example: flag PIC_TYPE_ROUND (2) caches
										// GetRoundedCornerBitmap(bitmap, 2), while flag -1 caches
										// the downloaded bitmap itself.
										Bitmap bmp2Mem = null;
										if ( flag == PIC_TYPE_ROUND) {
											bmp2Mem = ImageUtil.GetRoundedCornerBitmap(bitmap, 2);
										}else if( flag == PIC_TYPE_ROUND_CORNER) {
											bmp2Mem = ImageUtil.GetRoundedCornerBitmap(bitmap, 1);
										}else {
											bmp2Mem = bitmap;
										}

										PicEntityShow pic = new PicEntityShow();
										pic.bitmap = bmp2Mem;
										pic.imgView = imgView;
										pic.url = url;
										pic.pageName = pageName;
										pic.picType = flag;
										pic.showType = 10;
										pic.mPicDownListener = mListener;

										if (imgView != null) {
											if (imgView.getTag() != null
											&& imgView.getTag().toString().equals(url)){
												msg.obj = pic;
												uiHandler.sendMessage(msg);
											}else{
												pic.imgView = null;
											}
										}

										addToMemCache(url, pic, CACHE_TYPE_MIDDLE);

										try{
											Thread.sleep(5);
										}catch(InterruptedException e){

										}

										// The original, not the rounded copy, is written to the
										// card, which is why the card path above rounds again.
										FileUtil.saveBitmap(bitmap, url);
										// the original is only released when a rounded copy replaced it
										if ((flag == PIC_TYPE_ROUND || flag == PIC_TYPE_ROUND_CORNER)
												&& bitmap != null && ! bitmap.isRecycled()) {
											bitmap.recycle();
										}
									}

									@Override
									public void downloadFail(String errorMsg) {
										if(mListener!=null){
											mListener.downloadFail(errorMsg);
										}
									}
								});
								// The URL leaves mUrlDownloading only after startDownLoad returns,
								// still inside the lock.
								imgTool.startDownLoad();
								imgTool.recyle();
								mUrlDownloading.remove(imgTool.getUrl());
							}
						}
					}
				}
			});
		}

	}

	/**
	 * Looks up by URL only; type is not used. CACHE_TYPE_ABLUME reads localCache and falls through
	 * to the default break, which leaves the result unchanged. Any other cache type returns null.
	 */
	private PicEntityShow getPicEntityFromCache(String url, int type,
			int cacheType) {
		PicEntityShow pic = null;
		switch (cacheType) {
		case CACHE_TYPE_MIDDLE:
			pic = imgCache.get(url);
			break;
		case CACHE_TYPE_ABLUME:
			pic = localCache.get(url);
		default:
			break;
		}
		return pic;
	}

	/**
	 * Cache types other than middle and album are ignored.
	 */
	private synchronized void addToMemCache(String url, PicEntityShow pic, int cacheType) {
		switch (cacheType) {
		case CACHE_TYPE_MIDDLE:
			imgCache.put(url, pic);
			break;
		case CACHE_TYPE_ABLUME:
			localCache.put(url, pic);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null on a miss. Unlike the display paths it does not check isRecycled, so callers
	 * must.
	 */
	public Bitmap getBitmapFromCache(String url) {
		PicEntityShow pic = getPicEntityFromCache(url, -1, CACHE_TYPE_MIDDLE);
		if (pic != null) {
			return pic.bitmap;
		} else {
			return null;
		}
	}

	/**
	 * Local-file counterpart of onListScroll: it shows only an album-cache hit and does nothing on
	 * a miss, not even clearing the view.
	 */
	public void reqLocalImgOnScroll(final ImageView imgView, final String url) {
		if (TextUtils.isEmpty(url)){
			return;
		}
		PicEntityShow cachePic = getPicEntityFromCache(url, -1, CACHE_TYPE_ABLUME);
		imgView.setTag(url);
		if (cachePic != null) {
			PicEntityShow pic = new PicEntityShow();
			pic.bitmap = cachePic.bitmap;
			pic.url = url;
			pic.imgView = imgView;

			Message msg = Message.obtain();
			msg.what = FLAG_SHOW;
			msg.obj = pic;
			uiHandler.sendMessage(msg);
		}
	}

	/**
	 * Here url is a file path. On a miss, a worker decodes it as RGB_565 with inSampleSize 3 and
	 * scales it with compressImageByWidth against 300 by 300. It caches and posts the result only
	 * if the view still carries this path.
	 */
	public void reqLocalImgOnStop(final ImageView imgView, final String url) {
		if (TextUtils.isEmpty(url)){
			return;
		}

		PicEntityShow cachePic = getPicEntityFromCache(url, -1, CACHE_TYPE_ABLUME);
		imgView.setTag(url);
		if (cachePic != null) {
			PicEntityShow pic = new PicEntityShow();
			pic.imgView = imgView;
			pic.url = url;
			pic.bitmap = cachePic.bitmap;

			Message msg = Message.obtain();
			msg.what = FLAG_SHOW;
			msg.obj = pic;
			uiHandler.sendMessage(msg);
		}else {
			ThreadPool.getInstance().submmitJob(new Runnable() {

				@Override
				public void run() {

					Bitmap local_picture = null;
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inPreferredConfig = Bitmap.Config.RGB_565;
					opts.inPurgeable = true;
					opts.inInputShareable = true;
					opts.inSampleSize = 3;
					try {
						local_picture = BitmapFactory.decodeFile(url, opts);
						local_picture= BitmapUtil.compressImageByWidth(local_picture, 300, 300, null);
					} catch (OutOfMemoryError e) {
						localCache.clear();
						localCache = new ImageCache(40);
						System.gc();
					}
					if (local_picture != null && imgView.getTag() != null
							&& imgView.getTag().equals(url)) {
				
						PicEntityShow pic = new PicEntityShow();
						pic.bitmap = local_picture;
						pic.imgView = imgView;
						pic.url = url;
						pic.pageName="";
						addToMemCache(url, pic, CACHE_TYPE_ABLUME);

						Message msg = Message.obtain();
						msg.what = FLAG_SHOW;
						msg.obj = pic;
						uiHandler.sendMessage(msg);
					}
				}
			});
		}
	}

	/**
	 * Returns a new list of the network cache's entries; changing the list does not alter the
	 * cache.
	 */
	public List<PicEntityShow> getImgCache() {
		List<PicEntityShow> picList = new ArrayList<PicEntityShow>();
		for (Map.Entry<String, PicEntityShow> entry : imgCache.entrySet()) {
			picList.add(entry.getValue());
		}

		return picList;
	}

	/**
	 * Bypasses this manager's caches and handler: Glide loads the URL with centerCrop and the
	 * type's placeholder. No URL check is made here.
	 */
	public void requestGlideImg(Context context, ImageView imgView, String url, int type) {
		Drawable drawable = getDrawableByType(type);
		RequestOptions options = new RequestOptions()
				.centerCrop()
				.placeholder(drawable);

		Glide.with(context).load(url).apply(options).into(imgView);
	}
}
