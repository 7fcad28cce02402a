/*
 * No-op picture callbacks for a tap (with the index and the picture list), a long press (with the
 * URL), a press down and the camera button.
 */
package com.galnotor.android.listener;

import java.util.ArrayList;

public abstract class IPublishListener {
    public void onPicClick(int index, ArrayList<String> pictureList) {
    }

    public void onPicLongClick(String url) {
    }

    public void onPicClickDown() {
    }

    public void onBtnCammer() {
    }

}
