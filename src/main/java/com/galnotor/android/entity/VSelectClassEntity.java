/*
 * Serializable selectable class option with name, id, status and a selected flag.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class VSelectClassEntity implements Serializable {
	public String name;
	public boolean isSelect;
	public String id;
	public int status;

}
