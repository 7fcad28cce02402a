/*
 * A JPush JCommonService subclass that adds no behavior of its own.
 */
package com.galnotor.android.jpush;

import cn.jpush.android.service.JCommonService;

public class MyPushService extends JCommonService {
}
