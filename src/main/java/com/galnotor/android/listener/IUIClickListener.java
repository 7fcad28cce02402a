/*
 * No-op click callbacks keyed by an event id, with or without a Message, plus a public event id
 * field.
 */
package com.galnotor.android.listener;

import android.os.Message;

public abstract class IUIClickListener {
    public int evendId;

    public void onClick(int eventId, Message msg) {

    }

    public void onClick(int eventId) {
    }

    ;
}
