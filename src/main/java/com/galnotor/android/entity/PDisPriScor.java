/*
 * Serializable discount coupon: key, face value, use condition, and begin and end validity
 * strings.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PDisPriScor implements Serializable {

    private static final long serialVersionUID = 7831196229253578956L;

    public String key;//优惠择校F_BM报名序号
    public String title;//面额
    public String condition; //使用条件 满XXX 可用
    public String begin; //有效时间
    public String end;

}
