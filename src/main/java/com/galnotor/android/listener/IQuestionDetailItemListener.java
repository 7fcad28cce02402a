/*
 * Answer item callbacks with empty defaults. They cover an item click with question, answer and
 * user ids plus a type and URL, an upvote, a not-logged-in signal and a long press on an answer
 * entity.
 */
package com.galnotor.android.listener;

import com.galnotor.android.entity.PQuestionAnswerEntity;

public abstract class IQuestionDetailItemListener {
	public void itemClick(String qid, String aid, String uid, String type,
			String url) {

	}

	public void upClick(String qid, String type) {

	}

	public void noLogin() {

	}

	public void onItemLongClick(PQuestionAnswerEntity pQuestionAnswerEntity){
		
	}
}
