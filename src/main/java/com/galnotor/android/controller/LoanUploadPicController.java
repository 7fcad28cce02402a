/*
 * Holds two process-wide lists of picture entities: pictures whose upload has finished and
 * pictures still uploading. Screens read and change the live lists through the getters. After a
 * restore, the reStore methods replace each list with a new copy of the saved one. Lookups and
 * removals go by picture type: getItemBySuccList returns the first match and
 * removeItemFromSuccList drops every match. One upload listener can be held.
 */
package com.galnotor.android.controller;

import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.listener.LoanIUploadListener;

import java.util.ArrayList;

/**
 * Picture upload state of the loan application: the pictures already uploaded (success list) and
 * the ones still uploading. The base activities save and restore both lists with the instance
 * state; pictures are looked up and removed by their type (LoanPicEntity.mType).
 */
public class LoanUploadPicController {
	private static final String TAG = "LoanUploadPicController";
	private static LoanUploadPicController instance;

	private ArrayList<LoanPicEntity> mSuccList = new ArrayList<LoanPicEntity>();
	private ArrayList<LoanPicEntity> mIngList = new ArrayList<LoanPicEntity>();

	private LoanIUploadListener mListener;

	private LoanUploadPicController() {
	}

	/**
	 * Synchronized lazy creation, so every screen shares the same two lists.
	 */
	public static synchronized LoanUploadPicController getInstance() {
		if (instance == null) {
			instance = new LoanUploadPicController();
		}
		return instance;
	}

	/**
	 * 上传成功的图片
	 */
	public ArrayList<LoanPicEntity> getSuccList() {
		// The live list, not a copy: whatever the caller adds or removes changes the controller's
		// state.
		return mSuccList;
	}

	/**
	 * 上传中的图片
	 */
	public ArrayList<LoanPicEntity> getIngList() {
		return mIngList;
	}

	/**
	 * Replaces the success list with the one restored from the instance state.
	 */
	public void reStoreSuccList(ArrayList<LoanPicEntity> list) {
		// A new list instead of clearing the old one, so a list handed out earlier by getSuccList
		// keeps its contents.
		mSuccList = new ArrayList<LoanPicEntity>();
		if (list != null) {
			mSuccList.addAll(list);
		}
	}

	/**
	 * Replaces the uploading list with the one restored from the instance state.
	 */
	public void reStoreList(ArrayList<LoanPicEntity> list) {
		// A new list here too, so earlier references from getIngList are not emptied.
		mIngList = new ArrayList<LoanPicEntity>();
		if (list != null) {
			mIngList.addAll(list);
		}
	}

	/**
	 * The uploaded picture of this type (1 ID front, 2 ID back, 3 hand-held ...), or null.
	 */
	public LoanPicEntity getItemBySuccList(int type) {
		// Null entries are skipped, and only the first entry of the type is returned even when
		// several match.
		for (LoanPicEntity entity : mSuccList) {
			if (entity != null && entity.mType == type) {
				return entity;
			}
		}
		return null;
	}

	/**
	 * Drops every uploaded picture of this type, so it has to be uploaded again.
	 */
	public void removeItemFromSuccList(int type) {
		// Walking backwards means remove(i) shifts only entries already checked. Example: types
		// [1, 1, 2] with type 1 removes index 1, then index 0, leaving [2].
		for (int i = mSuccList.size() - 1; i >= 0; i--) {
			LoanPicEntity entity = mSuccList.get(i);
			if (entity != null && entity.mType == type) {
				mSuccList.remove(i);
			}
		}
	}

	/**
	 * One listener at a time; null clears it.
	 */
	public void setUploadListener(LoanIUploadListener listener) {
		this.mListener = listener;
	}
}
