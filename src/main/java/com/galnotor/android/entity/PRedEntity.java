/*
 * Serializable payload with one string field, which RspRedEntity fills from JSON through Gson.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PRedEntity implements Serializable{
	/**紅包id*/
	public String my;
	
	private static final long serialVersionUID = 1L;
}
