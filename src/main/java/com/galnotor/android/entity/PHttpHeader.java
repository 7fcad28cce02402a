/*
 * Holds the kz_vp cookie text from a Set-Cookie header and extracts its value.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PHttpHeader implements Serializable {
    public String key = "Set-Cookie";
    public String kz_vp;
    public String key_kz_vp = "kz_vp"; // key

    /**
     * Splits only at the first '=', so "kz_vp=a=b" gives "a=b" and text with no '=' gives "".
     * kz_vp must be set first.
     */
    public String parseVal() {
        String[] strs = kz_vp.split("=", 2);
        if ((strs != null) && (strs.length > 1)) {
            return strs[1];
        } else {
            return "";
        }
    }

}
