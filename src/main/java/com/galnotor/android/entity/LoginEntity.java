/*
 * Serializable login state: login flag, user id, name, phone, a password flag and a user type
 * code.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoginEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps saved objects readable after compatible field changes.
     */
    private static final long serialVersionUID = -3954675525219545777L;
    public boolean isLogin;
    public int uid;
    public String name;
    public String phone;
    public int has_password; // 是否有密码 1有 0无
    public int user_type;    //用户类型 1机构用户 2C端用户

}
