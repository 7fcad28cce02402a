package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 推送跳转信息，冷启动时经 MainActivity 转交给 IntentUtils.startPushPage。
 */
public class BPushInfoEntity implements Serializable {
    /**
     * Serializable bundle of push data: a target page, an id, a coordinate pair and a cookie, all
     * held as strings.
     */
    public String pageInfo;  // 跳转页面，如 "apply"
    public String lid;       // 借款/机构id
    public String la;        // 纬度
    public String lo;        // 经度
    public String loanCookie;// 贷款cookie
}
