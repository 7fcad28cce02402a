/*
 * Pairs the shared reply fields of BaseEntity with the home payload carried in data.
 */
package com.galnotor.android.entity;

import com.galnotor.android.http.rsp.BaseEntity;

import java.io.Serializable;

/**
 * Response wrapper carrying a HomeEntity in data.
 */
public class HomeModle extends BaseEntity implements Serializable {
    public HomeEntity data;
}
