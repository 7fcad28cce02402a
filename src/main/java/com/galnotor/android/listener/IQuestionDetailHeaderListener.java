/*
 * Question detail header actions: follow by id, share, and a signal that the user is not logged
 * in.
 */
package com.galnotor.android.listener;

public interface IQuestionDetailHeaderListener {
	void btnFocus(String id);

	void btnShare();

	void noLogin();
}
