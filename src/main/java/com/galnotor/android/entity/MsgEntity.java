/*
 * Serializable message record. All fields are strings except msg_type, so the read flag and send
 * time come as text.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class MsgEntity implements Serializable {
    public String id;            //消息ID
    public String content;       //消息内容
    public String is_read;       //是否已读
    public String send_time;     //发送时间
    public String title;         //消息标题或回复老师昵称
    public int msg_type;         //消息类型
    public String url;           //地址
}
