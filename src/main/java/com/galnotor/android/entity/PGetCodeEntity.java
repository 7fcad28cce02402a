package com.galnotor.android.entity;

import java.io.Serializable;

public class PGetCodeEntity implements Serializable {

    /**
     *   -101 未知错误,
     -102 该号码已注册,
     -103 该号码未被注册
     -104 频率过高
     -105 验证码无效 -106 验证码不正确
     */
    public int result;
}
