/*
 * Event object whose only content is the server message, fixed when it is constructed.
 */
package com.galnotor.android.eventbus;

/**
 * Posted when a request answers with code 1503; carries the server message.
 */
public class VideoMessage {

    public final String msg;

    public VideoMessage(String msg) {
        this.msg = msg;
    }
}
