/*
 * One address book entry: a name, with its phone numbers kept in a single string.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 通讯录中的一个联系人
 */
public class LoanPhoneUserEntity implements Serializable {
    public String name;  // 姓名
    public String phones;// 电话号码

    public String getPhones() {
        return phones;
    }
}
