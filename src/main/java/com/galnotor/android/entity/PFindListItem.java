package com.galnotor.android.entity;

import com.galnotor.android.msglist.base.BaseItemListener;

import java.io.Serializable;

public class PFindListItem implements BaseItemListener, Serializable {
    public String id;
    public String content;
    public String cateid; //栏目id
    public String catename; //栏目name
    public String title;
    public String uid; //用户id
    public int num_focus; //收藏数
    public int num_reply;
    public String ip; //ip
    public int num_view; //浏览次数
    public String ctime; //创建时间
    public int status; //状态 1：打开 2：锁定 -1：删除
    public String list_order; //排序
    public String pic; //配图
    public String small_pic; //缩小图
    public int award_score; //加分
    public boolean vIsFirst; //用于列表展示排序，保证新发布的显示在最前面
    /**
     * Defaults to 1; getType returns it for list rendering through BaseItemListener.
     */
    public int mType = 1; // 当前item的状态

    /**
     * Returns mType, so set mType before the list asks for the type.
     */
    @Override
    public int getType() {
        return mType;
    }
}
