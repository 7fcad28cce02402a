/*
 * Serializable record of one answer to a question, with author details and vote and reply counts;
 * PQuestionDetailEntity holds a list of these. Most identifiers and status are strings, not
 * numbers, so comparisons need string equality.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PQuestionAnswerEntity implements Serializable{
	/**
	 * A fixed serialVersionUID keeps answers that were serialized earlier readable while the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 8307075189028117072L;
	/**ID*/
    public String id;

    /**问题id*/
    public String question_id;

    /**内容*/
    public String content;

    /**创建时间*/
    public String ctime;

    /**0:正常显示;1:解除回答;2:删除回答*/
    public String status;

    /**1:问题最佳答案*/
    public String answer_id;

    /**回复数（展示评论）*/
    public int num_reply;

    /**'赞'数*/
    public int num_up;

    /**'被踩'数*/
    public int num_down;

    /**回复人ID*/
    public String reply_uid;

    /**回复人名字*/
    public String reply_name;

    /**回复问题的最小id*/
    public String reply_id;
    
    /*回复人昵称*/
    public String username;
    /*回答者头像*/
    public String head_pic;
    
    /**回复人id*/
    public String uid;
    
    /**1:已经赞过*/
    public boolean is_up;
    
    public String ip;
}
