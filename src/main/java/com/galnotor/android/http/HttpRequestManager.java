/*
 * Sends HTTP requests through the shared HttpRequest and relays each result to an
 * IResponseCallBack, tagged with the caller's request number. Every request carries the saved
 * cookie, the device and user-agent strings, and the parameter map built by addCommonData. Two
 * overloads upload a picture as multipart text fields: one to the configured upload address, the
 * other to the engine's base address plus a given path. request and requestUrl send a
 * BaseRequestEntity. request resolves relative paths against the base address and checks the
 * response code. requestUrl uses the address as given and forwards the raw response. Every variant
 * saves a response cookie only when none is stored yet.
 */
package com.galnotor.android.http;

import android.app.Activity;
import android.text.TextUtils;

import com.listener.ResponseCallBack;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LBSController;
import com.galnotor.android.controller.LoanController;
import com.galnotor.android.controller.LoanWifiController;
import com.galnotor.android.entity.LoanBWifiEntity;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.eventbus.VideoMessage;
import com.galnotor.android.file.SharePreCookie;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.netcommon.BaseRequestEntity;
import com.galnotor.android.http.netcommon.HttpRequest;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.Logger;
import com.galnotor.common.http.HttpEngine;
import com.galnotor.common.util.DeviceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求处理管理类
 *
 */
public class HttpRequestManager {

	/**
	 * The instance and both header strings are static and filled together on the first getInstance
	 * call.
	 */
	private static HttpRequestManager instance;
	private static String mDSUAInfo;
	private static String mUserAgent;

	private static final String TAG = "TAG";

	/**
	 * Creates the instance on the first call and reads the two header strings only then; later
	 * calls reuse those values.
	 */
	public static HttpRequestManager getInstance() {
		if (instance == null) {
			mDSUAInfo = Global.getDSUAInfo();
			mUserAgent = Global.getUserAgent();
			instance = new HttpRequestManager();
		}
		return instance;
	}

	// 上传图片
	public void request(final int reqno, final Activity activity, final LoanPicEntity entity, final IResponseCallBack callBack) {

		HttpRequest request = HttpRequest.getInstance();
		String cookieStr = new SharePreCookie().loadCookie();
		// With a null entity, addCommonData starts from a new map that holds only the common
		// fields.
		Map<String, Object> data = addCommonData(null);
		// The text fields give the server the entity key, the local file path and the file name
		// taken from that path.
		String pramasName = LoanPicEntity.getFileName(entity.path);
		HashMap<String, String> texts = new HashMap<>();
		texts.put("key", entity.key);
		texts.put("value", entity.path);
		texts.put("fileName", pramasName);
		request.requestFileHttp(activity, Common.getUploadPicUrl(), mDSUAInfo, mUserAgent, cookieStr, texts, data, new ResponseCallBack() {

			@Override
			public void setException(String err) {
				callBack.getException(reqno, err);
			}

			@Override
			public void setResponseData(JSONObject jsObj) {
				callBack.getResponse(reqno, jsObj);
			}

			@Override
			public void setCookieData(List<String> cookieStr) {
				// Saves a cookie only when none is stored, and only the header values that contain
				// the given marker text; a cookie that is already saved is never replaced here.
				String cookie = new SharePreCookie().loadCookie();
				if (TextUtils.isEmpty(cookie)) {
					for (String value : cookieStr) {
						if (value.contains("dw8zh_powerfulfin_user")) {
							LoanController.getInstance().setCookieInfo(value);
						}
					}
				}
			}
		});
	}

	// 上传图片
	public void request(final int reqno, String url, final Activity activity, final LoanPicEntity entity, final IResponseCallBack callBack) {

		HttpRequest request = HttpRequest.getInstance();
		String cookieStr = new SharePreCookie().loadCookie();
		Map<String, Object> data = addCommonData(null);
		String pramasName = LoanPicEntity.getFileName(entity.path);
		HashMap<String, String> texts = new HashMap<>();
		texts.put("key", entity.key);
		texts.put("value", entity.path);
		texts.put("fileName", pramasName);

		HttpEngine engine = HttpEngine.getInstance();
		// Loads the engine's environment setting before reading base address 0, which is prefixed
		// to the supplied path.
		engine.loadDev();
		String mRefer = engine.getRefer(0);
		Logger.d(" 上传单张图片: ", mRefer + url, TAG);

		request.requestFileHttp(activity, mRefer + url, mDSUAInfo, mUserAgent, cookieStr, texts, data, new ResponseCallBack() {

			@Override
			public void setException(String err) {
				callBack.getException(reqno, err);
			}

			@Override
			public void setResponseData(JSONObject jsObj) {
				callBack.getResponse(reqno, jsObj);
			}

			@Override
			public void setCookieData(List<String> cookieStr) {
				// Same cookie rule as the first upload overload.
				String cookie = new SharePreCookie().loadCookie();
				if (TextUtils.isEmpty(cookie)) {
					for (String value : cookieStr) {
						if (value.contains("dw8zh_powerfulfin_user")) {
							LoanController.getInstance().setCookieInfo(value);
						}
					}
				}
			}
		});
	}

	public <T> void request(final int reqno, final Activity activity, final BaseRequestEntity entity, final IResponseCallBack callBack) {

		HttpRequest request = HttpRequest.getInstance();
		String cookieStr = new SharePreCookie().loadCookie();

		HttpEngine engine = HttpEngine.getInstance();
		// The environment is loaded so that getRefer(0) returns the base address for relative
		// paths.
		engine.loadDev();
		String mRefer = engine.getRefer(0);
		// 只记录是否存在cookie，不记录其内容
		Logger.d("  cookieStr     = " + (TextUtils.isEmpty(cookieStr) ? "" : "***"), TAG);

		// 补充通用数据
		Map<String, Object> data = addCommonData(entity);
		// An address that starts with "http" is used as it is; any other value is treated as a
		// path, so "/a/b" becomes base + "/a/b".
		String finalUrl = (entity.getReqUrl() != null && entity.getReqUrl().startsWith("http")) ? entity.getReqUrl() : mRefer + entity.getReqUrl();
		request.requestHttp(activity, finalUrl, mDSUAInfo, mUserAgent, cookieStr, data, entity, new ResponseCallBack() {

			@Override
			public void setException(String err) {
				if (!TextUtils.isEmpty(err)) {
					Logger.d("请求错误：" + err, TAG);
				}
				callBack.getException(reqno, err);
			}

			@Override
			public void setResponseData(JSONObject jsObj) {
				Logger.d("服务器返回数据 HttpRequestManager--requestHttp()：" + jsObj.toString(), HttpRequestManager.TAG);
				if (callBack == null) {
					return;
				}

				if (jsObj != null) {
					try {
						// Code 0 passes the whole JSON to the caller. Any other code passes null,
						// so the caller sees a failure, and then: 1503 posts a VideoMessage with
						// the server message on the event bus, 401 opens the login screen, and
						// every other code shows msg as a toast. The toast path needs the activity
						// to be a BaseActivity.
						int retCode = Integer.valueOf(jsObj.getString("code"));
						String msg = jsObj.getString("msg");
						if (retCode == 0) {
							callBack.getResponse(reqno, jsObj);
						} else {
							callBack.getResponse(reqno, null);
							if (retCode == 1503) {
								EventBus.getDefault().post(new VideoMessage(msg));
							} else if (retCode == 401) {
								IntentUtils.startLoginAndRegisterActivity(activity, -1);
							} else {
								((BaseActivity) activity).showToast(msg, true);//返回码不等于0给出对应的错误信息
							}

						}
					} catch (JSONException e) {
						((BaseActivity) activity).showToast(e.toString(), true);
						// When the code or msg field is missing or is not JSON-readable, only a
						// toast appears and the callback gets neither a response nor an exception.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void setCookieData(List<String> cookieStr) {
				String cookie = new SharePreCookie().loadCookie();
				if (TextUtils.isEmpty(cookie)) {
					for (String value : cookieStr) {
						if (value.contains("dw8zh_powerfulfin_user")) {
							LoanController.getInstance().setCookieInfo(value);
						}
					}
				}
			}
		});
	}

	/**
	 * Sends to entity.getReqUrl() without adding a base address, so the entity must hold a full
	 * address. The JSON goes to getResponse with no code check, so callers decide success
	 * themselves.
	 */
	public <T> void requestUrl(final int reqno, final Activity activity, final BaseRequestEntity entity, final IResponseCallBack callBack) {

		HttpRequest request = HttpRequest.getInstance();
		String cookieStr = new SharePreCookie().loadCookie();

		HttpEngine engine = HttpEngine.getInstance();
		engine.loadDev();

		// 补充通用数据
		Map<String, Object> data = addCommonData(entity);
		request.requestHttp(activity, entity.getReqUrl(), mDSUAInfo, mUserAgent, cookieStr, data, entity, new ResponseCallBack() {

			@Override
			public void setException(String err) {
				if (!TextUtils.isEmpty(err)) {
					Logger.d("请求错误：" + err, TAG);
				}
				callBack.getException(reqno, err);
			}

			@Override
			public void setResponseData(JSONObject jsObj) {
				Logger.d("服务器返回数据：" + jsObj.toString(), TAG);
				callBack.getResponse(reqno, jsObj);
			}

			@Override
			public void setCookieData(List<String> cookieStr) {
				String cookie = new SharePreCookie().loadCookie();
				if (TextUtils.isEmpty(cookie)) {
					for (String value : cookieStr) {
						if (value.contains("dw8zh_powerfulfin_user")) {
							LoanController.getInstance().setCookieInfo(value);
						}
					}
				}
			}
		});
	}

	/**
	 * 给在逻辑层中封装好的参数增加一些通用的参数
	 * 
	 * @param reqEntity
	 */

	private Map<String, Object> addCommonData(BaseRequestEntity reqEntity) {
		if (reqEntity != null && !TextUtils.isEmpty(reqEntity.getReqUrl())) {
			if (reqEntity.getReqUrl().startsWith("http")) {
				Logger.d("请求url地址：" + reqEntity.getReqUrl(), TAG);
			} else {
				Logger.d("请求url地址：" + HttpEngine.getInstance().getRefer(0) + reqEntity.getReqUrl(), TAG);
			}
		} else {
			Logger.d("请求url地址：无", TAG);
		}

		if (reqEntity != null && reqEntity.getReqData() != null) {
			Logger.d("请求参数：" + reqEntity.getReqData().toString(), TAG);
		} else {
			Logger.d("请求参数：无", TAG);
		}

		// 逻辑层构造的
		Map<String, Object> data = null;
		if (reqEntity != null) {
			data = reqEntity.getReqData();
		}

		if (data == null) {
			data = new HashMap();
		}
		// 添加公共参数_t
		long sysTime = System.currentTimeMillis() / 1000;
		long createTime = System.currentTimeMillis();
		// _t carries the current time in milliseconds.
		data.put("_t", createTime);

		// 添加公共经纬度
		String latitude = LBSController.getInstance().getLa();
		String longitude = LBSController.getInstance().getLo();
		// Longitude is sent only when latitude is non-empty; otherwise both are empty strings, so
		// the keys are always present.
		if (!TextUtils.isEmpty(latitude)) {
			data.put("lat", latitude);// 纬度
			data.put("lng", longitude);// 经度
		} else {
			data.put("lat", "");// 纬度
			data.put("lng", "");// 经度
		}

		// 添加公共phoneid
		String phoneId = DeviceUtil.getIMEI();
		if (!TextUtils.isEmpty(phoneId)) {
			data.put("phoneid", phoneId);
		} else {
			data.put("phoneid", "");
		}

		// 添加公共version
		String version = DeviceUtil.getVersionName();
		if (!TextUtils.isEmpty(version)) {
			// The version is cut to its first five characters; for example, "2.10.3" (six
			// characters) is sent as "2.10.".
			data.put("version", (version.length() > 5) ? version.substring(0, 5) : version);
		} else {
			data.put("version", "");
		}

		// 添加公共wifi mac、ssid
		if (LoanWifiController.getInstance().isWifi()) {
			
			// On Wi-Fi with a known network, the MAC is sent under both mac and school_mac. In
			// every other case all three keys are sent as empty strings.
			LoanBWifiEntity entity = LoanWifiController.getInstance().getWifiEntity();
			if(entity != null){
				data.put("ssid", entity.ssid);
				data.put("mac", entity.mac);
				data.put("school_mac", entity.mac);
			}else{
				data.put("ssid", "");
				data.put("mac", "");
				data.put("school_mac", "");
			}
		} else {
			data.put("ssid", "");
			data.put("mac", "");
			data.put("school_mac", "");
		}

		// 遍历全部参数
		for (Map.Entry<String, Object> entry : data.entrySet()) {
			String key = entry.getKey();
			entry.getValue();
		}
		// Logs the final map, common fields included.
		Logger.d("全部参数：" + data.toString(), TAG);
		return data;
	}
}
