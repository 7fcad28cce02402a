package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 首页banner
 */
public class HomeBannerEntity implements Serializable {
    /**
     * Serializable pair of strings: an image address and a target address.
     */
    public String img;// 图片地址
    public String url;// 跳转地址
}
