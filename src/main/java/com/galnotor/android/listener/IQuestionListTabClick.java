/*
 * A single callback that reports a tapped tab's position and its tab id.
 */
package com.galnotor.android.listener;

public interface IQuestionListTabClick {
	public void tabClick(int pos,int tabId);
}
