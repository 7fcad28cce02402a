/*
 * Holds one shared copy of the question category list. reqOldCatList sends the category request
 * through HttpRequestManager, and a successful reply that carries a list replaces the held list,
 * which getOldCatList then hands to any screen. Request errors are only logged and leave the list
 * as it was.
 */
package com.galnotor.android.controller;

import android.app.Activity;

import com.galnotor.android.entity.PCatCourseEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqOldCatListEntity;
import com.galnotor.android.http.rsp.RspOldCatListEntity;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.common.ReqNoCommon;

import java.util.List;

import org.json.JSONObject;

/**
 * Keeps the Q&A category list (old CateList API) in memory for the question list tabs and the
 * publish screen.
 */
public class CatController {
	private static final String TAG = "CatController";
	private static CatController instance;

	private List<PCatCourseEntity> mOldCatList;

	private CatController() {
	}

	/**
	 * Synchronized lazy creation, so there is one controller for the whole process.
	 */
	public static synchronized CatController getInstance() {
		if (instance == null) {
			instance = new CatController();
		}
		return instance;
	}

	/**
	 * Null until the first successful category request.
	 */
	public List<PCatCourseEntity> getOldCatList() {
		// Returns the held list itself, not a copy, so every caller shares it.
		return mOldCatList;
	}

	/**
	 * 请求分类列表。requestUrl sends the entity's absolute url and hands back the raw reply
	 * whatever its code, so any Activity (MainActivity is a TabActivity) can send it.
	 */
	public void reqOldCatList(Activity activity) {
		// Each call sends a new request. When requests overlap, every successful one overwrites
		// the list, so the last reply to arrive wins.
		ReqOldCatListEntity entity = new ReqOldCatListEntity();
		HttpRequestManager.getInstance().requestUrl(ReqNoCommon.OLD_QA_LIST_REQ_NO, activity, entity, new IResponseCallBack() {

			@Override
			public void getResponse(int reqNo, JSONObject json) {
				if (json == null) {
					return;
				}
				RspOldCatListEntity rsp = new RspOldCatListEntity(json, reqNo);
				// A failed or empty reply keeps the list held from an earlier success.
				if (rsp.isSucc && rsp.mList != null) {
					mOldCatList = rsp.mList;
				}
			}

			@Override
			public void getException(int reqNo, String msg) {
				MyLog.debug(TAG, "[reqOldCatList] " + msg);
			}
		});
	}
}
