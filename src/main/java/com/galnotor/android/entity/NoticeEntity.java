/*
 * Serializable notice: text content and the address it opens.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class NoticeEntity implements Serializable {
    public String content;  //内容
    public String url;      //跳转地址
}
