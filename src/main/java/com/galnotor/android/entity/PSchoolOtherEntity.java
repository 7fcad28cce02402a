package com.galnotor.android.entity;

import com.galnotor.android.msglist.base.BaseItemListener;

import java.io.Serializable;

/**
 * School item for a BaseItemListener list. Most numeric-looking fields, such as can_loan and
 * areaid, are strings, while type is an int.
 */
public class PSchoolOtherEntity implements BaseItemListener, Serializable{

	private static final long serialVersionUID = -2089991148585313437L;
	/** 机构ID */
	public String id;

	/** 品牌ID */
	public String bid;

	/** 关联分校ID */
	public String sbid;

	/** 关联分校名称 */
	public String sbname;

	/** 商圈ID(地图) */
	public String business_area_id;

	/** 地区ID(livi系统) */
	public String areaid;

	/** 子地区ID(livi系统) */
	public String subareaid;

	/** 名称 */
	public String name;

	/** 小图标 */
	public String logo;

	/** 一级品类 */
	public String cate1;

	/** 二级品类 */
	public String cate2;

	/** 地址 */
	public String address;

	/** 电话 */
	public String phone;

	/** 机构类型， 8:金牌，9:铜牌，10:银牌 **/
	public int type;

	/** 是否可贷款(1:可贷款，0:不可以） */
	public String can_loan;

	/** 纬度 */
	public String lat;

	/** 经度 */
	public String lng;

	/** 营业时间 */
	public String business_hours;

	/** 成立时间 */
	public String establish_date;

	/** 机构简介 */
	public String feature_service;

	/** 状态 */
	public String status;

	/** 创建时间 */
	public String ctime;

	/** 分校绑定id */
	public String busi_id;

	/** 添加人 */
	public String add_user;

	/** 机构评分 */
	public float score;

	/** 关注数（挂到机构上的） */
	public int num_focus;

	/** 拥有课程数 */
	public int num_course;

	/** 拥有教师数 */
	public int num_teacher;

	/** 从主校（不查数据库）获取的课程封面图 */
	public String banner;

	public String cid2;

	/**
	 * Always 0, so every school item reports the same view type.
	 */
	@Override
	public int getType() {
		return 0;
	}
}
