/*
 * A single callback that reports the chosen school id, class id and item id together.
 */
package com.galnotor.android.listener;

public interface IDialogSelecClassItemClickListner {

	public void itemClick(String schoolId,String classId, int itemId);
}
