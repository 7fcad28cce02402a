package com.galnotor.android.entity;

import java.io.Serializable;

public class PCourseDetailCourseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String sid;//机构ID
    public String name;//名字
    public String cate1; //一级分类ID
    public String cate2; //二级分类ID
    public int num_focus; // 关注数
    public String photos;
    public String logo;
    public String tuition; // 学费
    public String ctime;
    public String address;//机构地址
    public String phone;
    public String hour;
    public String areaid;
    /**
     * lat and lng are doubles here, unlike the String coordinates in PHomeSchoolEntity.
     */
    public double lat;// 纬度
    public double lng;// 经度
    public int status;//课程状态 对应 关闭 草稿 审核 完成 ......
    public int num_order; // 预约数
    public int num_course;//课程数
    public int num_teacher; // 老师数量
    public int can_loan;//是否能贷款有上限，是否能预约有上限，内容，活动内容
    public String small_photos;
    /**
     * The _desc counts are ready-made text, kept beside the int counts.
     */
    public String num_focus_desc;//关注人数
    public String num_order_desc;//预约人数
    public String score; //评分
    public String index_name; //首字母，用来分组
    public String o_tuition; //原价
    public String school_name;
    public String school_logo;
    public String school_banner;
    public int school_num_focus; //关注数
    public String school_areaid; //所在地区的city级别
    /**
     * 0 blocks loans and 1 allows them; the int default is 0.
     */
    public int school_can_loan; // 0:表示不能贷款,1表示能贷款
    public int school_status;
    public String school_ctime;
}
