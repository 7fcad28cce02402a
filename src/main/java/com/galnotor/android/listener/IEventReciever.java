/*
 * A base class for event receivers: it holds an initially empty list of event ids and an abstract
 * message handler.
 */
package com.galnotor.android.listener;

import java.util.ArrayList;
import java.util.List;

public abstract class IEventReciever {
    public List<Integer> eventId = new ArrayList<>();

    /**
     * The eventId parameter hides the eventId list field, so inside an implementation the list
     * must be reached as this.eventId.
     */
    public abstract void onReceiveMsg(int eventId, int what, Object obj);
}
