/*
 * Serializable course details shown in a class detail. Prices, ages, periods and counts arrive as
 * strings, while class_type, audit_status, type and status are ints.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PClassDetailCourseInfo implements Serializable {
    public String id;
    public String school; //校区
    public String cate1; //行业
    public String cate2; //种类
    public String cate3; //标签
    public String label; //标签
    public String desc;
    public String minage;
    public String maxage;
    public String sid;
    public String name;
    /**
     * tuition is the original price and signed the discounted one. Both are strings, so any
     * arithmetic needs parsing first.
     */
    public String tuition; //原价
    public String unit_price;
    public String signed; //折后价
    public String month; //有效期
    public String left; //剩余名额
    public String utime;
    public String ctime;
    public String class_period; //每单位时间课程次数
    public String class_minutes; //单课程分钟数
    public int class_type; // 课类型 1：1对1面授 2：1对多面授 3：1对多网校
    public String photos;
    public String logo;
    public String outline;
    public int audit_status;
    public int type;
    public int status;
}
