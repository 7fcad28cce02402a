/*
 * Persists the logged-in user's record and access token in one private preferences file.
 * saveLoginInfo writes uid, login flag, phone, name, password flag and user type. loadLoginInfo
 * rebuilds a LoginEntity only when a positive uid is stored, so the uid doubles as the presence
 * marker. clearLoginInfo sets uid to 0, so later loads return null, while token fields are written
 * by updataLoginCodeInfo and read back one at a time.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.LoginEntity;
import com.galnotor.android.util.MyLog;

public class SharePreLoginInfo{
	
	private final String TAG = "SharePreLoginInfo";
	
	private final String FILE_NAME="LoginInfo_FILE";
	private String key_isLogin = "isLogin";
	private String key_uid = "uid";
	private String key_authmobile = "authmobile";
	private String key_hasPwd = "hasPwd";
	private String key_cookie = "cookie";
	private String key_name = "name";
	private String user_type = "user_type";

	private String access_token = "accessToken";
	private String token_type = "tokenType";
	private String expires_in = "expiresIn";

	public void updataLoginCodeInfo(String accessToken,String tokenType,int expiresIn){
		// A null or empty access token skips the write, keeping any earlier token, type and expiry
		// values.
		if (!TextUtils.isEmpty(accessToken)){
			SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(this.access_token,accessToken);
			editor.putString(this.token_type,tokenType);
			editor.putInt(this.expires_in,expiresIn);
			editor.commit();
		}

	}

	public String getToken(){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// When no token is stored, this returns a single space, not an empty string; getTokenType
		// behaves the same way.
		String token = sp.getString(this.access_token, " ");
		return token;
	}

	public String getTokenType(){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String token = sp.getString(this.token_type, " ");
		return token;
	}


	/**
	 * 清除本地保存的用户ID与cookie
	 */
	public void clearLoginInfo(){

		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		// Only uid and cookie are reset. Phone, name and the other fields stay in the file, but
		// loadLoginInfo ignores them while uid is 0.
		editor.putInt(key_uid, 0);
		editor.putString(key_cookie, "");
		editor.commit();
	}

	/**
	 * 更新昵称
	 */
	public void updateNickName(String value){
		if ( !TextUtils.isEmpty(value)){
			SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.commit();
		}
	}

	/**
	 * 更新性别
	 */
	public void updateGender(int value){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.commit();
	}

	/**
	 * 更新头像
	 */
	public void updateHeadPic(String value){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.commit();
	}

	/**
	 * 更新邮箱
	 */
	public void updateEmail(String value){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.commit();
	}

	/**
	 * 更新手机号
	 */
	public void updateTel(String value){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Writes the same key saveLoginInfo uses for the phone, so the next loadLoginInfo returns
		// this number.
		editor.putString(key_authmobile,value);
		editor.commit();
	}

	/**
	 * 更新微信绑定信息
	 */
	public void updateWXBindInfo(boolean isBind){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.commit();
	}

	/**
	 * 更新cookie信息
	 */
	public void updateCookie(String value){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key_cookie, value);
		editor.commit();
	}

	/**
	 * 更新UID
	 */
	public void updateUID(int uid){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// A uid of 0 or less makes loadLoginInfo return null.
		editor.putInt(key_uid, uid);
		editor.commit();
	}

	/**
	 * 保存登录数据信息
	 */
	public void saveLoginInfo(LoginEntity value) {
		if (value != null) {
            // The uid is logged only when MyLog reports that debugging is enabled.
            if (MyLog.isDebugable()) {
                MyLog.debug(TAG, "[saveLoginInfo] save user id:" + value.uid);
            }
			
			SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(key_uid, value.uid);
			// The saved flag comes from LoginController at the moment of the call, not from value.
			// It therefore records whatever login state the controller holds when this runs.
			editor.putBoolean(key_isLogin, LoginController.getInstance().isLogin());
			editor.putString(key_authmobile, value.phone);
			editor.putString(key_name, value.name);// 保存用户名称
			editor.putInt(key_hasPwd, value.has_password); // 保存用户是否有密码
			editor.putInt(user_type, value.user_type); // 保存用户类型
			editor.commit();
		}
	}
	
	/**
	 * 加载本地数据信息，无有效用户ID时返回 null
	 */
	public LoginEntity loadLoginInfo(){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

		LoginEntity entity = null;
		// A missing uid reads as 0, which fails the check, so null is returned.
		int uid = sp.getInt(key_uid, 0);
		if (uid > 0){
			entity = new LoginEntity();
			entity.uid = uid;
			entity.isLogin = sp.getBoolean(key_isLogin, false);
			entity.phone = sp.getString(key_authmobile, "");
			entity.has_password = sp.getInt(key_hasPwd, 0); // 用户是否有密码
			entity.name = sp.getString(key_name, ""); // 用户名称
			entity.user_type = sp.getInt(user_type, 0); // 用户类型
		}
		
		return entity;
	}

}
