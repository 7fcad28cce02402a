package com.galnotor.android.base;

/**
 * Base of the pages a push notification can open (WebViewActivity). It receives EventController
 * messages like every BaseNormalActivity; subclasses implement handleReceiveMsg.
 */
public abstract class BaseJPushActivity extends BaseNormalActivity {
}
