/*
 * One row type shared by the province, city, school and school-area lists, tagged by mType with a
 * TYPE_* value, so one adapter can hold any level.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 省份市级列表
 */
public class LoanPSchProItemEntity implements Serializable {

	public static final int TYPE_PRO = 0;// 省份
	public static final int TYPE_CITY = 1;// 市级列表
	public static final int TYPE_SCH = 2;// 学校
	public static final int TYPE_SCH_AREA = 3;// 学校省市级

	public String id;
	public String name;// 省份
	public String areaId;// 市地区ID
	public String areaName;// 市地区名称
	public String groupName;
	public String schoolId;// 学校ID
	public String universityName;// 学校名称
	public int mType;

	public boolean vIsSelected;

	/**
	 * Starts true, unlike vIsSelected, which starts false; a row shows an arrow unless it is
	 * switched off.
	 */
	public boolean vIsShowArrow = true;

}
