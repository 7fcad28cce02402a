/*
 * Empty default callbacks for album item taps, the confirm button and picture scanning, so
 * subclasses override only what they need.
 */
package com.galnotor.android.listener;

public abstract class IAlbumBtnListener {

    public void itemClick(int index) {
    }

    public void btnOk() {
    }

    public void picScane() {
    }
}
