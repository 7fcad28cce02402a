package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Question header of a detail response. award_score, status, cateid and list_order are strings,
 * unlike the int counters beside them. isFocus is a boolean.
 */
public class PQuestionBaseEntity implements Serializable {
	private static final long serialVersionUID = 8307075189028117071L;

	/**
	 * id；
	 */
	public String id;
	/**
	 * 用户id；
	 */
	public String uid;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 问题的内容
	 */
	public String content;
	/** 悬赏知币数 */
	public String award_score;
	/**
	 * 创建时间
	 */
	public String ctime;

	/**
	 * 0:正常显示;1:解除回答;99:删除(不显示)
	 */
	public String status;

	/**
	 * 提问人名字
	 */
	public String username;

	/**
	 * 问题分类 0表示免费的问题
	 */
	public String cateid;

	/** 数量（关注数） */
	public int num_focus;

	/** 问题的评论数 */
	public int num_reply;

	/** 数量（阅读数） */
	public int num_view;

	public String share_url;

	/** 数量（笔记数） */
	public int num_note;

	/** 提问人头像 */
	public String head_pic;

	/** 热点问题 */
	public int is_hot;

	/** 排序 */
	public String list_order;

	/** 问题的大图 */
	public ArrayList<String> pic;

	/** 问题的小图 */
	public ArrayList<String> small_pic;
	
	public String ip;
	/**
	 * 是否关注
	 */
	public boolean isFocus;

}
