/*
 * Plain field holder with no logic, used as the data of LoginCodeEntity.
 */
package com.galnotor.android.http.rsp;

public class LoginModle {
	public int	expiresIn; //过期时间
	public String tokenType; //访问令牌类型
	public String accessToken ; //访问令牌
}
