/*
 * Empty default callbacks for an animation's start, progress and finish, so subclasses override
 * only the stages they need.
 */
package com.galnotor.android.listener;

public abstract class IAnimatorListener {

    public void onStart() {
    }

    public void onDoing() {
    }

    public void onFinish() {
    }
}
