/*
 * Serializable basic response state: result code, login flag and a time value.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PData implements Serializable {

    private static final long serialVersionUID = 4823567414487927344L;
    public int result;  // 返回码
    public boolean isLogin;//是否登录
    public long time;
}
