/*
 * Serializable student record with id, name and class id, all stored as strings.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PStuInfoEntity implements Serializable{

	public String id;
	public String name;
	public String class_id;
}
