/*
 * Response type whose data field holds a LoginModle with the token details.
 */
package com.galnotor.android.http.rsp;

public class LoginCodeEntity extends BaseEntity {

	public LoginModle data;

}
