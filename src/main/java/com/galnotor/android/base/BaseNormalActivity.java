package com.galnotor.android.base;

import com.galnotor.android.controller.EventController;
import com.galnotor.android.listener.IEventReciever;

/**
 * An activity that receives EventController messages. registMsgRecevier subscribes it to an
 * event id; each message for one of its ids reaches handleReceiveMsg, on the sender's thread.
 * It is unsubscribed when destroyed.
 */
public abstract class BaseNormalActivity extends BaseActivity {

	private IEventReciever mReceiver = new IEventReciever() {
		@Override
		public void onReceiveMsg(int eventId, int what, Object obj) {
			handleReceiveMsg(eventId, what, obj);
		}
	};

	/**
	 * @param msgType 事件id
	 * @param arg 具体的项目，如请求序号
	 * @param obj 返回的数据
	 */
	public abstract void handleReceiveMsg(int msgType, int arg, Object obj);

	/**
	 * 注册接收的事件id
	 */
	protected void registMsgRecevier(int eventId) {
		if (!mReceiver.eventId.contains(eventId)) {
			mReceiver.eventId.add(eventId);
		}
		EventController.getInstance().registerReceiver(mReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventController.getInstance().unRegisterReceiver(mReceiver);
	}
}
