/*
 * Generic base for list item views. Each constructor calls the matching RelativeLayout constructor
 * and then onInflate, so a subclass builds its child views before any setMsg call binds a data
 * object of type T. pos and size are plain holders that callers may set.
 */
package com.galnotor.android.msglist.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseItemView<T> extends RelativeLayout {

    /**
     * Set per instance from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected int pos;
    protected int size;
    protected T t;


    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public abstract void setMsg(T msg);
    public abstract T getMsg();
    public abstract void onInflate();

    public BaseItemView(Context context) {
        super(context);
        // onInflate runs inside the super constructor, before the subclass's own field
        // initializers run, so any subclass field that has an initializer is reset to that value
        // after onInflate returns.
        onInflate();

    }
    public BaseItemView(Context context, AttributeSet atts) {
        super(context, atts);
        onInflate();
    }
    public BaseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onInflate();
    }
}
