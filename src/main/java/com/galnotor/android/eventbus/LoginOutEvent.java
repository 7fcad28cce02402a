/*
 * Empty marker type with no fields; its class alone identifies the event.
 */
package com.galnotor.android.eventbus;

public class LoginOutEvent {

    public LoginOutEvent() {
    }
}
