/*
 * A single callback that passes the chosen OrganizationItemEntity to whoever handles a city item
 * click.
 */
package com.galnotor.android.listener;

import com.galnotor.android.entity.OrganizationItemEntity;

public interface ICityListener {
	public void onItemClick(OrganizationItemEntity pOrganizationItemEntity);

}
