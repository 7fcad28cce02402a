/*
 * Serializable holder for a single string of video configuration content.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class VideoConfigEntity implements Serializable{
	public String content;
}
