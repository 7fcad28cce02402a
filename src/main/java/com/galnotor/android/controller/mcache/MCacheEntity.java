/*
 * Pairs a cached JSON object with an int recording where the data came from.
 */
package com.galnotor.android.controller.mcache;

import org.json.JSONObject;

public class MCacheEntity {
	public JSONObject jsonObj;
	/**数据来源*/
	public int src;
}
