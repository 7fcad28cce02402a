/*
 * Serializable holder pairing a file's path with its name for a request.
 */
package com.galnotor.android.http.req;

import java.io.Serializable;

/**
 * 请求中携带的文件信息
 */
public class ReqFileEntity implements Serializable {
	public String filePath;
	public String fileName;
}
