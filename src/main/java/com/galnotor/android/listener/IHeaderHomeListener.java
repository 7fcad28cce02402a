/*
 * Home header callbacks: a search with its key, plus taps on the scan image and the phone image.
 */
package com.galnotor.android.listener;

public interface IHeaderHomeListener {
	public void onSearchClick(String key);
	public void onImgScanClick();
	public void onImgPhoneClick();
}
