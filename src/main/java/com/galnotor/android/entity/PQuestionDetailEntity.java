/*
 * Bundles a question's base record, its paging counters and the current page of answers into one
 * serializable result.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PQuestionDetailEntity implements Serializable{
	private static final long serialVersionUID = 8307075189028117076L;
	public PQuestionBaseEntity base;
	public PPageEntity page;
	public ArrayList<PQuestionAnswerEntity> answer;
}
