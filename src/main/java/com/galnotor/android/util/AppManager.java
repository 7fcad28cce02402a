/*
 * Process-wide singleton that keeps a stack of Activity instances, so screens can be found by
 * class or all finished at once. Every method is synchronized on the one instance, so additions,
 * removals and scans from different threads do not interleave. An activity is always taken off the
 * stack before it is finished. Activities that are already finishing or destroyed are not finished
 * again.
 */
package com.galnotor.android.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the live activities: BaseActivity adds itself in onCreate and leaves in onDestroy,
 * so the newest screen is on top.
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> mActivityStack = new Stack<Activity>();

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static synchronized AppManager create() {
        // The instance is created on the first call, and the static synchronized method keeps two
        // threads from creating two instances.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // A null activity, or one already on the stack, is ignored, so each activity appears at
        // most once.
        if (activity != null && !mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    /**
     * Takes activity off the stack and finishes it unless it is already finishing or destroyed
     * (BaseActivity calls this from onDestroy, also when a configuration change recreates it).
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
            finishIfAlive(activity);
        }
    }

    /**
     * The newest live activity of exactly this class, or null.
     */
    public synchronized Activity findActivity(Class<?> cls) {
        // The scan runs from the top, so the newest match wins. getClass().equals does not match
        // subclasses.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 结束所有Activity
     */
    public synchronized void finishAllActivity() {
        for (Activity activity : mActivityStack) {
            finishIfAlive(activity);
        }
        // The stack is cleared once after the loop, so the iteration itself never modifies it.
        mActivityStack.clear();
    }

    private static void finishIfAlive(Activity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }
}
