package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * Picture reference made of several URL and path strings; any of them may be null.
 */
public class PicEntity implements Serializable {
	public String url;
	public String path;
	public String ossXDURL;
	public String type;
	public String viewURL;
}
