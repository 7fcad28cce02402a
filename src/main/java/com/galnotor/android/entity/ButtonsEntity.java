package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 首页贷款面板上的按钮
 */
public class ButtonsEntity implements Serializable {
    /**
     * Serializable holder of a button's label, target address and layout style, all kept as
     * strings.
     */
    public String name; // 按钮文案
    public String url;  // 跳转地址，powerfulfin://page?k=v 或 http 地址
    public String style;// 模板 "1"：左边按钮 "2"：右边按钮
}
