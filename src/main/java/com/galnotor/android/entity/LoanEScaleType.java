/*
 * Two-value enum choosing between FIT and CROP scaling.
 */
package com.galnotor.android.entity;

public enum LoanEScaleType {

	FIT, CROP;

}
