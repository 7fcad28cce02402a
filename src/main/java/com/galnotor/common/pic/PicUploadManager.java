/*
 * Collects picture-upload results and reports them to one listener once the expected count is
 * reached. addList resets the results and counter, queues the URIs and wakes any thread waiting on
 * the queue.
 */
package com.galnotor.common.pic;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PicUploadManager {

	private final String TAG = "PicUploadManager";

	private List<String> result = null;
	private int maxCnt;
	private int cnt = 0;

	private String token;

	private static PicUploadManager instance;

	/**
	 * Empty default methods let a listener override only the callbacks it needs.
	 */
	public abstract static class UploadPicListener{
		public void uploadSucc( List<String> result){}

		public void uploadError(){}

		public void uploadTimeOut(){}
	}

	private UploadPicListener mListener;


	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Reports only when cnt is non-zero and at least maxCnt. Example: maxCnt 3, cnt 3 and two URLs
	 * give uploadSucc with a copy of those two; no URLs gives uploadError. mListener must be set
	 * first.
	 */
	private void handleCnt() {
		if( this.cnt != 0 && this.cnt >= maxCnt ){
			if( result.size() > 0 ){
				List<String> tmpRet = new ArrayList<String>(result);
				mListener.uploadSucc(tmpRet);
			}else{
				mListener.uploadError();
			}
		}
	}

	public static PicUploadManager getInstance(){
		if( instance == null ){
			instance = new PicUploadManager();
		}

		return instance;
	}

	private PicUploadManager(){
		result = new ArrayList<String>();
		initThread();
	}

	private final Vector<Uri> mV = new Vector<>();
	public void addList(Vector<Uri> uriList ){
		synchronized ( mV ){
			result.clear();
			cnt = 0 ;
			mV.addAll(uriList);
			mV.notifyAll();
		}
	}

	public void setUploadListener( UploadPicListener l ){
		mListener = l;
	}

	private void initThread(){
	}
}
