/*
 * Shrinks a view's height to zero on the main-thread Handler, one step per queued message, then
 * restores the original height. onItemViewDismiss sets the step size and the saved height and
 * posts the first message; handleMessage applies each height and reposts it reduced by offset
 * until the height falls below 1. mHeight, offset and mListener are instance state, so one
 * instance runs one collapse at a time. For example, height 300 gives offset 20 and heights 300,
 * 280 … 20, then 0 ends it.
 */
package com.galnotor.android.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.galnotor.android.listener.IAnimatorListener;

public class AnimationUtil {
    private final int FLAG_ITEM_DISS=0x100;//列表移除的
    private int mHeight;
    private int offset=6;
    private IAnimatorListener mListener;

    private Handler uiHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==FLAG_ITEM_DISS)
            {
                int height= msg.arg1;
                if (height < 1) {
                    if (mListener != null) {
                        mListener.onFinish();
                    }
                    View view = (View) msg.obj;
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    // The original height is put back so the same view can be shown again at full
                    // size.
                    params.height = mHeight;//回收高度
                    view.setLayoutParams(params);
                    // Clearing the listener and the queue here means onFinish fires once per
                    // collapse and no stray step runs afterwards.
                    recyle();

                } else {
                    View view = (View) msg.obj;
                    android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.height = height;
                    view.setLayoutParams(params);
                    Message msg2=Message.obtain();
                    msg2.what=FLAG_ITEM_DISS;
                    msg2.obj=view;
                    msg2.arg1 = height - offset;
                    // Sent with no delay, so the pace depends only on how quickly the main looper
                    // drains its queue.
                    uiHandler.sendMessage(msg2);


                }
            }


        }
    };

    public AnimationUtil() {
    }

    public void setListener(IAnimatorListener listener) {
        this.mListener = listener;
    }

    /**
     * page消失
     */
    public final void onItemViewDismiss(View mPage) {
        int layoutHeight = mPage.getHeight();
        // The floor of 1 keeps views shorter than 15 px shrinking; a 10 px view steps by 1 through
        // 10 messages.
        offset = Math.max(1, layoutHeight / 15);
        mHeight = layoutHeight;
        Message msg=Message.obtain();
        msg.what=FLAG_ITEM_DISS;
        msg.obj=mPage;
        msg.arg1= layoutHeight;
        uiHandler.sendMessage(msg);

    }


    public void recyle(){
        mListener=null;
        // Passing null removes every pending message and callback on this handler, which also
        // stops a collapse that is still running.
        uiHandler.removeCallbacksAndMessages(null)   ;


    }




}
