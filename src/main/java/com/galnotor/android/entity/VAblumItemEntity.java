/*
 * Serializable album entry that pairs an image URL with a selected flag.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class VAblumItemEntity implements Serializable {
	public String url;
	public boolean isSelect;

	private static final long serialVersionUID = 1L;
}
