package com.galnotor.android.entity;

/**
 * Not Serializable, unlike most entities here. status is a string, so compare it against "1" to
 * "5".
 */
public class PSignInRecordItem {
	/** 签到id/ */
	public String id;
	/** 日期 */
	public String fdate;
	/** 学生id */
	public String stuid;
	/** 课程ID */
	public String csid;
	/** 创建时间 */
	public String ctime;
	/** 教师姓名 */
	public String name;
	/** 考勤状态 1:正常2:迟到3:早退4:旷课5:请假 */
	public String status;
	/** 附加字段标识：是否是数组中最后一条数据 */
	public boolean visNext;
	/** 附加字段标识：是否是数组中第一条数据 */
	public boolean visFirst;
	/** 附加字段标识：0:时间，1：考勤 */
	public int type;
}
