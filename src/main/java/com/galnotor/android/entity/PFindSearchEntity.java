/*
 * Serializable search entry: search address, keyword and a banner picture address.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PFindSearchEntity implements Serializable {
    public String url;     //搜索地址
    public String keyword; //搜索关键词
    public String pic_url; //小纯油栏目banner
}
