/*
 * Serializable school list result with paging counters, the school items, a list of PDisPriScor
 * entries and an extra int vPage.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PRspSchoolListEntity implements Serializable{
	private static final long serialVersionUID = 8307075189028117077L;
	public PPageEntity page;
	public ArrayList<PHomeSchoolEntity> result;
	public ArrayList<PDisPriScor> dist;
	public int vPage;
}
