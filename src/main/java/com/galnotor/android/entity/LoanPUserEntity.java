package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 申请前预览信息中的用户基本信息。客户端不读取其中的字段。
 */
public class LoanPUserEntity implements Serializable {
}
