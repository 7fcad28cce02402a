/*
 * Keeps a session cookie string, a latitude/longitude pair and an area id in one private
 * preferences file, each under its own key. Each value has a save method that commits it and a
 * load method that returns "" when nothing is stored.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnotor.android.common.Global;

public class SharePreCookie {

	private final String FILE_NAME="RMD_COOKIE";

	public static String COOKIE_KEY = "dw8zh_powerfulfin_user";
	/**
	 * This is the standard HTTP response header name that carries cookies.
	 */
	public static String SET_COOKIE = "Set-Cookie";

	private final String KEY_COOKIE="key_cookie";

	private final String KEY_LA = "key_la";

	private final String KEY_LO = "key_lo";

	private final String KEY_AREAID = "key_areaid";


	public final void saveAreaId(String value){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_AREAID, value);
		editor.commit();
	}

	public String loadAreaId(){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String areaid = sp.getString(KEY_AREAID, "");

		return areaid;
	}

	public final void saveCookie(String value){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_COOKIE, value);
		editor.commit();
	}

	/**
	 * clear() empties the whole file, so the saved coordinates and area id are dropped along with
	 * the cookie.
	 */
	public final void clearCookie(){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	public final String loadCookie(){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String cookie = sp.getString(KEY_COOKIE, "");

		return cookie;
	}

	/**
	 * 保存 LBS经纬度信息
	 * @param laValue 纬度
	 * @param loValue 经度
	 */
	public final void saveLBSInfo(String laValue, String loValue){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Both coordinates go into one commit, so after this returns they are stored together
		// rather than one at a time.
		editor.putString(KEY_LA, laValue);
		editor.putString(KEY_LO, loValue);
		editor.commit();
	}

	/**
	 * Coordinates are kept exactly as the strings passed to saveLBSInfo, without parsing. An unset
	 * value reads as "".
	 */
	public final String loadLBSLa(){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String la = sp.getString(KEY_LA, "");

		return la;
	}

	public final String loadLBSLo(){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String lo = sp.getString(KEY_LO, "");

		return lo;
	}
}
