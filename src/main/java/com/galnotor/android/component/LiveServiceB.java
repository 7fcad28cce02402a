/*
 * Holds one static order id shared across the app; any code can read or overwrite it.
 */
package com.galnotor.android.component;

/**
 * 活体视频录制的共享信息。
 * ORDERID is the order id the video check falls back to when the screen got no lid. It starts
 * empty, never null, because the request puts it straight into its parameters.
 */
public class LiveServiceB {
	public static String ORDERID = "";
}
