/*
 * A single callback that passes the tapped LoanPSelectAddressItemEntity to the handler for address
 * selection.
 */
package com.galnotor.android.listener;

import com.galnotor.android.entity.LoanPSelectAddressItemEntity;

public interface LoanISelectAddressItemClickListener {
	public void selectAddressItemClick(
			LoanPSelectAddressItemEntity loanSelectAddressItemEntity);

}
