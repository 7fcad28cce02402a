/*
 * Fills the shared reply fields from a JSON object. It always reads code; for code 0 it also sets
 * isSucc, isLogin, time and msg, and for any other code it reads only msg. A null object leaves
 * every field at its default.
 */
package com.galnotor.android.http.netcommon;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponseEntity {

    public int code;
    public long time;
    public String msg;
    public boolean isSucc;
    public boolean isLogin;
    public JSONObject data;

    public BaseResponseEntity() {

    }

    public BaseResponseEntity(JSONObject json) {
        if (json != null) {
            try {
                // If "code" is missing or not a number, code stays 0 and the reply is then handled
                // as a success.
                code = json.getInt("code");
            } catch (JSONException e) {

            }
            try {
                if (code == 0) {
                    isSucc = true;
                    boolean isData = true;
                    try {
                        json.getJSONObject("data");
                    } catch (JSONException jsonException) {
                        isData = false;
                    } catch (Exception e) {

                    }
                    if (!isData) {
                        try {
                            json.getJSONArray("data");
                        } catch (Exception e) {

                        }
                    }
                    // A missing isLogin or time key throws JSONException to the outer catch, which
                    // skips the reads that come after it.
                    isLogin = json.getBoolean("isLogin");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // The text is parsed in the device's default time zone into epoch
                        // milliseconds; text that does not match leaves time at 0, but msg is
                        // still read.
                        time = format.parse(json.getString("time")).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    msg = json.getString("msg");
                } else {
                    msg = json.getString("msg");
                }
            } catch (JSONException jsonException) {

            }
        }


    }
}
