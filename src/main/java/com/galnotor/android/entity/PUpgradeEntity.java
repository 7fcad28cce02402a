/*
 * Serializable description of an app update: title, download url, notes and version. The update
 * and force_update flags are strings, so callers compare text.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PUpgradeEntity implements Serializable {

	private static final long serialVersionUID = -6580037718524540148L;
	public String title;
	/**
	 * 下载地址
	 */
	public String url;
	/**
	 * 更新描述
	 */
	public String content;
	/**
	 * 是否更新了 1表示更新了
	 */
	public String update;
	/** 强制更新 */
	public String force_update;
	public String version;
}
