/*
 * Serializable pair of first- and second-level category ids.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 课程分类
 */
public class PCatEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    public int cate1id;
    public int cate2id;
}
