/*
 * One row of the profile form list, holding its text, its input settings and the click listener
 * run for the row.
 */
package com.galnotor.android.entity;

import android.view.View;

/**
 * 资料填写列表中的一行
 */
public class LoanSettingItem {
    public int mType;             // 行类型，104 为带按钮的输入框
    public String title;          // 标题
    public String strHint;        // 提示文字
    public String strContent;     // 输入的内容
    public boolean hideLine;      // 是否隐藏底部分隔线
    /**
     * A row is editable unless this is turned off.
     */
    public boolean isEditable = true;// 输入框是否可编辑
    public boolean showRightArrow;// 是否显示右边箭头
    public int inputType;         // 输入类型 1：数字
    public View.OnClickListener mListener;// 点击监听
}
