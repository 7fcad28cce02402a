/*
 * Turns a server JSON reply into a response object. A numeric "code" of 0 marks success; the
 * "data" member then goes to the subclass's parseData as an object or an array, and "isLogin",
 * "time" and "msg" are copied into public fields. The constructor does this for callers that
 * already hold the reply. preParseV2 does it for objects made with the no-argument constructor.
 * Both forward the parsed server time to LoginController.
 */
package com.galnotor.android.http.base;

import com.galnotor.android.controller.LoginController;
import com.galnotor.android.util.MyLog;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RspBaseEntity implements Serializable {
    protected final String TAG = "TAG 服务器返回：";
    /**
     * Server result code; 0 means success, and -100 is set locally when the reply has no integer
     * "code".
     */
    public int code;
    public String msg;
    public JSONObject data;
    public boolean isSucc;//是否请求成功
    public int seqNo;//请求序号
    public long time;//时间，毫秒数
    public boolean isLogin;//返回是否是登录状态
    public int src;//数据源

    public RspBaseEntity() {
    }

    /**
     * Each response type implements this to read its own fields; exactly one of jsonObject or
     * jsonArray is non-null, and isArrayData says which.
     */
    public abstract void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isArrayData);

    /**
     * Does nothing here; a subclass may override it when parsing needs the originating request,
     * though neither parse path in this class calls it.
     */
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isArrayData, ReqBaseEntity req) {

    }

    /**
     * parseData runs inside this constructor, before the subclass's own field initializers, which
     * then overwrite any values it gave to initialized fields. A null jsonObject leaves every
     * field but seqNo at its default.
     */
    public RspBaseEntity(JSONObject jsonObject, int id) {
        seqNo = id;
        if (jsonObject != null) {
            try {
                code = jsonObject.getInt("code");
            } catch (JSONException e) {
                MyLog.error(TAG, e);
                code = -100;
            }
            try {
                if (code == 0) {
                    isSucc = true;
                    //尝试获取data
                    boolean tryData = false;
                    // A "data" that is an array or absent makes getJSONObject throw, leaving
                    // tryData false so the array attempt below runs.
                    try {
                        JSONObject subData = jsonObject.getJSONObject("data");
                        if (subData != null) {
                            parseData(subData, null, false);
                            tryData = true;
                        }
                    } catch (JSONException e) {
                        if (MyLog.isJsonDebugable()) {
                            MyLog.error(TAG, e);
                        }
                    } catch (Exception e) {
                        if (MyLog.isJsonDebugable()) {
                            MyLog.error(TAG, e);
                        }
                        // Any non-JSON failure inside parseData counts as handled, so the array
                        // attempt is skipped rather than parsing the same payload twice.
                        tryData = true;
                    }
                    if (!tryData) {
                        //如果获取data失败，就再次尝试获取array数据
                        try {
                            JSONArray subArrayData = jsonObject
                                    .getJSONArray("data");
                            if (subArrayData != null) {
                                parseData(null, subArrayData, true);
                            }
                        } catch (JSONException e) {
                            if (MyLog.isJsonDebugable()) {
                                MyLog.error(TAG, e);
                            }
                        } catch (Exception e) {
                            if (MyLog.isJsonDebugable()) {
                                MyLog.error(TAG, e);
                            }
                        }
                    }
                    // "isLogin" is required here: if it is absent, the outer catch logs, and the
                    // time sync and "msg" below are skipped.
                    isLogin = jsonObject.getBoolean("isLogin");
                    if (jsonObject.has("time") && !jsonObject.isNull("time")) {
                        SimpleDateFormat dateFormater = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        try {
                            // Parsed in the device's default time zone into epoch milliseconds; a
                            // parse failure leaves time unchanged.
                            time = dateFormater.parse(jsonObject.getString("time")).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Called even when no "time" came back, in which case time is still 0.
                    LoginController.getInstance().updateMillseconds(time);
                    msg = jsonObject.getString("msg");
                } else {
                    msg = jsonObject.getString("msg");
                }
            } catch (JSONException e) {
                MyLog.error(TAG, e);
            }
        }
    }

    /**
     * Success needs both dataType 0 and code 0; any other dataType leaves isSucc false and only
     * reads "msg", whatever the code.
     */
    public boolean preParseV2(JSONObject jsonObject, int seqNo, boolean isArrayData, int dataType) {
        this.seqNo = seqNo;
        try {
            code = jsonObject.getInt("code");
        } catch (JSONException e) {
            MyLog.error(TAG, e);
            code = -100;
        }
        try {
            if (dataType == 0 && code == 0) {
                isSucc = true;
                //尝试获取data
                if (isArrayData) {
                    // There is no fallback: if "data" is not an array, getJSONArray throws to the
                    // outer catch, so isLogin, time and msg stay unset.
                    parseData(null, jsonObject.getJSONArray("data"), true);
                } else {
                    try {
                        JSONObject subData = jsonObject.getJSONObject("data");
                        parseData(subData, null, false);
                    } catch (JSONException e) {
                        if (MyLog.isJsonDebugable()) {
                            MyLog.error(TAG, e);
                        }
                    } catch (Exception e) {
                        if (MyLog.isJsonDebugable()) {
                            MyLog.error(TAG, e);
                        }
                    }
                }
                // Optional here, unlike the constructor, where a missing "isLogin" aborts the
                // rest.
                if (jsonObject.has("isLogin") && !jsonObject.isNull("isLogin")) {
                    isLogin = jsonObject.getBoolean("isLogin");
                }
                if (jsonObject.has("time") && !jsonObject.isNull("time")) {
                    SimpleDateFormat dateFormater = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    try {
                        Date parse = dateFormater.parse(jsonObject.getString("time"));
                        time = parse.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (jsonObject.has("timestamp")) {
                    jsonObject.isNull("timestamp");
                }
                //同步服务器时间
                LoginController.getInstance().updateMillseconds(time);
                if (jsonObject.has("msg")) {
                    msg = jsonObject.getString("msg");
                }
            } else {
                if (jsonObject.has("msg")) {
                    msg = jsonObject.getString("msg");
                }
            }
        } catch (JSONException e) {
            MyLog.error(TAG, e);
        }
        // True exactly when dataType and code were both 0; later parse failures do not reset it.
        return isSucc;
    }

    @Override
    public String toString() {
        return "RspBaseEntity{" +
                "TAG='" + TAG + '\'' +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", isSucc=" + isSucc +
                ", seqNo=" + seqNo +
                ", time=" + time +
                ", isLogin=" + isLogin +
                ", src=" + src +
                '}';
    }
}
