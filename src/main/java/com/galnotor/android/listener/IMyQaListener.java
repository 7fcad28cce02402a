/*
 * Q&A list callbacks: an upvote action, and deleting an entry given its view, question id and item
 * data.
 */
package com.galnotor.android.listener;

import android.view.View;

import com.galnotor.android.entity.PMyQaItemEntity;

public interface IMyQaListener {
	public void doUp();

	public void delQa(View view, String qid,PMyQaItemEntity data);
}
