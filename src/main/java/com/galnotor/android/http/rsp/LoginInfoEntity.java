/*
 * Response type whose data field holds the LoginEntity for a login.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.entity.LoginEntity;

public class LoginInfoEntity extends BaseEntity {

	public LoginEntity data;

}
