/*
 * The contract for the work description view: attach a
 * LoanSecWorkDescItemView.LoanIWorkDescListener, show or hide a star marker, and pass a Bitmap
 * with its LoanPicEntity through setStuIDCardInfo.
 */
package com.galnotor.android.listener;

import android.graphics.Bitmap;

import com.galnotor.android.component.LoanSecWorkDescItemView;
import com.galnotor.android.entity.LoanPicEntity;

public interface LoanIWorkListener {

	public void setIListener(LoanSecWorkDescItemView.LoanIWorkDescListener li);

	public void showStar(boolean isShow);

	public void setStuIDCardInfo(Bitmap bitmap,LoanPicEntity data);
}
