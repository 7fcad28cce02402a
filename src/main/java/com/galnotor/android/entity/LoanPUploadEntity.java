/*
 * Result of one file upload, with a success flag and message plus the returned field name, its
 * value and the addresses.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 文件上传的结果
 */
public class LoanPUploadEntity implements Serializable {
    public boolean isSucc;// 是否上传成功
    public String msg;    // 提示信息
    public String key;    // 服务器返回的字段名
    public String url;    // 该字段的值
    public String sUrl;   // 展示地址
    public String path;   // 上传地址
}
