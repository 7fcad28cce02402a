package com.galnotor.android.interfaces;

/**
 * 不需要混淆
 */
public interface NoConfusion {
}
