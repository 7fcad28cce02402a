/*
 * Response type whose data field holds a PUpgradeEntity, with no logic of its own.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.entity.PUpgradeEntity;

public class PUpgradeModle extends BaseEntity {
	public PUpgradeEntity data;
}
