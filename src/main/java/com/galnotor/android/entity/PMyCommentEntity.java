/*
 * Serializable comment by the user. It holds picture arrays, up and down flags and counts, a
 * score, and the type, id, title and status of the commented object.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PMyCommentEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public int id;
    public String uid;
    public String user_name;
    public String user_pic;
    public String content;
    public boolean up;
    public boolean down;
    public int upanddown;
    public String reply_num;
    public int status;//状态
    public String ctime;
    public float score;
    public String[] pic;
    public String[] small_pic;
    /**
     * The otype code tells which kind of object oid refers to.
     */
    public int otype;//评论对象类型 1栏目评论（tb_news_category） ,2文章(tb_information) ,3补习班评论(tb_shop) , 4.机构评论（lession_school） 5.课程评论（lession_course）
    public String oid;//资讯id
    public String otitle;//消息标题
    public int num_up;//点赞人数
    public int num_down;//点踩人数
    public int ostatus;//状态
}
