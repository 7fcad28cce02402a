package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * Course shown in school detail. Prices are longs, and type, status and can_loan are ints, while
 * can_loan in PSchoolOtherEntity is a string.
 */
public class PSchoolDetailCourseEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	/** 课程ID */
	public String id;

	/** 机构ID */
	public String sid;

	/** 培训机构品牌ID */
	public String bid;

	public String cid2;

	/** 课程名称 */
	public String name;

	/** 编辑简介（宣传文案） */
	public String remark;

	/** 欧币价格 */
	public long tuition;

	/** 会员价 */
	public long tuition_secret;

	/** 原价 */
	public long o_tuition;

	/** 1:一对一，0:一对多 */
	public int type;

	/** 课程时间 */
	public int hour;

	/** 地区ID(livi系统) */
	public int areaid;

	/** 一级品类 */
	public int cate1;

	/** 二级品类 */
	public int cate2;

	/** 课程图片 */
	public String photos;

	/** 小图片 */
	public String small_photos;

	/** 大图 */
	public String logo;

	/** 数量（试听数） */
	public int num_try;

	/** 数量（预定数） */
	public int num_order;

	/** 数量（关注数） */
	public int num_focus;

	/** 是否贷款 0:不支持 1:支持 */
	public int can_loan;

	/** 课程开始时间 */
	public String time_begin;

	/** 发布状态：0:未发布,1:已发布,2:过期 */
	public int status;

	/** 创建时间 */
	public String ctime;
}
