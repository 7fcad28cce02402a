/*
 * A single callback that reports a RecyclerView item's view and its position.
 */
package com.galnotor.android.listener;

import android.view.View;

public interface RecyclerViewItemClickListener {
	public void clickListener(View v, int pos);
}
