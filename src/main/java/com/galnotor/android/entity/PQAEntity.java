package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Question summary for the home list. Here status and cateid are ints, while PQuestionBaseEntity
 * keeps them as strings.
 */
public class PQAEntity implements Serializable{
	/**
	 * Fixed so that instances serialized earlier still read back after compatible field changes.
	 */
	private static final long serialVersionUID = -8079379912587088930L;
	public long id;
	/** 发起人 */
	public String uid;
	//用户名
	public String username;
	/** 标题 */
	public String title;
	/** 内容 */
	public String content;
	/** 创建时间 */
	public String ctime;
	/** snum 分类名称*/
	public int cateid;
	/** 是否是热点问题 */
	public int is_hot;

	/** 数量（关注数） */
	public int num_focus;

	/** 数量（评论数） */
	public int num_reply;

	/** 数量（阅读数） */
	public int num_view;

	public int num_note;

	/** 悬赏知币数 */
	public int award_score;

	/** 状态 (0:等待回答;1:成功回答;2:仲裁审核中;3:仲裁成功;4:仲裁失败) */
	public int status;

	/** 提问人头像 */
	public String head_pic;

	/** 排序 */
	public int list_order;

	/** 问题的大图 */
	public ArrayList<String> pic;

	/** 问题的小图 */
	public ArrayList<String> small_pic;
}
