/*
 * Calculator starting value: a double data figure, a tuition amount and a selection flag.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanPCalInitialEntity implements Serializable{

	public double data;
	public double vTuition;//课程

	public boolean vIsSelect;
}
