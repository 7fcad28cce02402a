/*
 * Serializable pair of a file path and a file name, with no behavior.
 */
package com.galnotor.android.http.req;

import java.io.Serializable;

public class LoanReqFileEntity   implements Serializable{

	public String filePath;
	public String fileName;
}
