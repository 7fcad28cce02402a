/*
 * Serializable question or reply item that also reports a list row type through BaseItemListener.
 */
package com.galnotor.android.entity;

import com.galnotor.android.msglist.base.BaseItemListener;

import java.io.Serializable;
import java.util.ArrayList;

public class PMyQaItemEntity implements BaseItemListener, Serializable {

    private static final long serialVersionUID = -2089991148585313432L;
    /**
     * mType is not set by data fields and defaults to 0. A caller sets it to pick how the item is
     * shown.
     */
    public int mType;

    public String id;
    public String cateid;
    public String title;
    public String content;
    public ArrayList<String> pic;
    public ArrayList<String> small_pic;
    public String uid;//用户ID
    public String reply_uid;
    public String reply_name;
    public String award_score;//加分
    public String question_id;
    public String ctime;
    public String ip;
    public int num_focus; //收藏数
    public int num_reply; //回复数
    public int num_view; //浏览数
    public int num_up;//点击数
    public int num_down;//踩数
    public int num_note;//向纯油吐槽数
    public String status;//状态
    public int otype;//评论对象类型 1资讯 2消息
    public String reply_id;//回复ID


    /**
     * Returns mType unchanged, so the row type depends only on what was assigned to that field.
     */
    @Override
    public int getType() {
        return mType;
    }


}
