/*
 * Serializable paging counters that the question and school list results embed as their page
 * field.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PPageEntity implements Serializable {

	public int p;

	public long begin;

	public int ps;

	public int total;

	public int end;

	public int hasnext;
}
