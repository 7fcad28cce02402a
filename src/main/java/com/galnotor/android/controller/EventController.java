/*
 * Keeps a process-wide list of receivers. Each notifyMsg goes straight to the receivers whose
 * eventId list holds that event, in registration order. The list keeps a reference to each
 * receiver until unRegisterReceiver removes it.
 */
package com.galnotor.android.controller;

import com.galnotor.android.listener.IEventReciever;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-app message bus. A receiver lists the event ids it wants in its eventId field; notifyMsg
 * hands a message to every registered receiver listing that id, on the caller's thread.
 */
public class EventController {
	private static final String TAG = "EventController";
	private static EventController instance;

	/**
	 * Copy-on-write, so a receiver may register or unregister while a message is being delivered.
	 */
	private CopyOnWriteArrayList<IEventReciever> mList;

	private EventController() {
		mList = new CopyOnWriteArrayList<IEventReciever>();
	}

	public static synchronized EventController getInstance() {
		if (instance == null) {
			instance = new EventController();
		}
		return instance;
	}

	/**
	 * Registering the same receiver twice keeps one entry; add ids to its eventId list instead.
	 */
	public void registerReceiver(IEventReciever receiver) {
		if (receiver != null) {
			// addIfAbsent compares with equals, so a receiver that is already present is not added
			// again.
			mList.addIfAbsent(receiver);
		}
	}

	public void unRegisterReceiver(IEventReciever receiver) {
		if (receiver != null) {
			mList.remove(receiver);
		}
	}

	/**
	 * @param eventId 事件id
	 * @param what 具体的项目，如请求序号
	 * @param obj 返回给接收者的数据
	 */
	public void notifyMsg(int eventId, int what, Object obj) {
		// The loop walks a snapshot. A receiver registered during delivery misses this message,
		// and one removed during delivery may still get it.
		for (IEventReciever receiver : mList) {
			// A receiver with a null eventId list gets no messages.
			if (receiver.eventId != null && receiver.eventId.contains(eventId)) {
				receiver.onReceiveMsg(eventId, what, obj);
			}
		}
	}
}
