/*
 * Holds the home screen reply: the customer service contact, a banner list, a notice and the loan
 * center block, each a nested object filled field by field from the reply.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页数据
 */
public class HomeEntity implements Serializable {

    public CustomerServiceEntity customer_service;// 客服信息

    public ArrayList<HomeBannerEntity> banner;// banner

    public NoticeEntity notice;// 通知

    public LoanEntity loan;// 贷款中心

    /**
     * 客服电话和邮箱
     */
    public static class CustomerServiceEntity implements Serializable {
        public String phone;// 客服电话
        public String email;// 客服邮箱
    }
}
