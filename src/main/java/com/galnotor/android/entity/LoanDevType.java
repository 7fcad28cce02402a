/*
 * Two-value enum distinguishing OFFICIAL from DEV2.
 */
package com.galnotor.android.entity;

public enum LoanDevType {

    OFFICIAL,

    DEV2;


}
