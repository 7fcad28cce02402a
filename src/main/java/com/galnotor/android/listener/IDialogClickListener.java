/*
 * A concrete class of no-op callbacks for top, middle and bottom dialog items. The middle and
 * bottom callbacks also have overloads that take a text argument.
 */
package com.galnotor.android.listener;

public class IDialogClickListener {

    public void itemTopClick() {
    }

    public void itemMiddleClick() {
    }

    public void itemBottomClick() {
    }

    public void itemMiddleClick(String txt) {
    }

    public void itemBottomClick(String txt) {
    }

}
