/*
 * Serializable location record holding the org name, oid, channel, address, location, distance, IP
 * address and creation time, all as strings.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanLocationEntity implements Serializable {

	public String uid;

	public String org_name;

	public String oid;
	public String channel;
	public String address;
	public String location;
	public String distance;
	public String ip_address;
	public String create_time;
}
