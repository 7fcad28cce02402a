/*
 * Reacts only to connectivity-change broadcasts, by asking the LoanWifiController singleton to
 * read the network state again. Any other action, or a null intent, is ignored.
 */
package com.galnotor.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnotor.android.controller.LoanWifiController;

/**
 * Registered by LoanWifiController for connectivity changes; each change refreshes the Wi-Fi
 * state that requests carry.
 */
public class LoanNetReceiver extends BroadcastReceiver {

	private final String TAG = "LoanNetReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
			LoanWifiController.getInstance().notifyNetInfo();
		}
	}
}
