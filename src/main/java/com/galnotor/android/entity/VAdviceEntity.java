/*
 * Chat-style line holding an icon, the message text and a flag for whether the user sent it.
 */
package com.galnotor.android.entity;

public class VAdviceEntity {
	public String icon;
	public String msg;
	//是否是自己说的话  否表示为接受者
	public boolean isSelf;
}
