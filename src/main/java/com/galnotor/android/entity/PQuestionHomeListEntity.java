/*
 * Serializable page of question summaries: the paging counters plus the PQAEntity items on that
 * page.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PQuestionHomeListEntity implements Serializable{
	
	private static final long serialVersionUID = 8307075189028117079L;

	public PPageEntity page;
	
	public ArrayList<PQAEntity> list;

}
