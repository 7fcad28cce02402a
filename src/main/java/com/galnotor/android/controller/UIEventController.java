/*
 * Routes UI events by integer id. A listener registers with one id, which is stored on the
 * listener itself, and notifyUI calls onClick on every registered listener whose id matches,
 * synchronously on the calling thread.
 */
package com.galnotor.android.controller;

import android.os.Message;

import com.galnotor.android.listener.IUIClickListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UIEventController {
	private static final String TAG = "UIEventController";
	private static UIEventController instance;
	
	private UIEventController(){
		mSet = new HashSet<IUIClickListener>();
	}
	
	public static synchronized UIEventController getInstance(){
		if(instance == null){
			instance = new UIEventController();
		}
		return instance;
	}
	
	private Set<IUIClickListener> mSet;
	
	public void registerUiListener(IUIClickListener iListener,int evendId){
		if(iListener != null){
			// The id lives on the listener, so registering the same listener again with another id
			// replaces its old id instead of adding a second subscription.
			iListener.evendId = evendId;
			mSet.add(iListener);	
		}
	}
	
	public void unRegisterUIListener(IUIClickListener iListener){
		mSet.remove(iListener);
	}
	
	/**
	 * 
	 * @param evendId 事件id
	 */
	public void notifyUI(int evendId){
		Iterator<IUIClickListener> it = mSet.iterator();
		while(it.hasNext()){
			IUIClickListener iListener = it.next();
			if(iListener != null && iListener.evendId == evendId){
				iListener.onClick(evendId);
			}
		}
	}
	
	/**
	 * 
	 * @param evendId 事件id
	 * @param msg Msg
	 */
	public void notifyUI(int evendId,Message msg){
		// Matches listeners the same way as notifyUI(int), but hands the Message to the
		// two-argument onClick.
		Iterator<IUIClickListener> it = mSet.iterator();
		while(it.hasNext()){
			IUIClickListener iListener = it.next();
			if(iListener != null && iListener.evendId == evendId)
			iListener.onClick(evendId,msg);
		}
	}
}
