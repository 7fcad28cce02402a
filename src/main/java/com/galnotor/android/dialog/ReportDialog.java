/*
 * Shows a bottom-anchored menu dialog with several text rows and a cancel row; three of the rows
 * forward a tap to an ItemClickListener, and every tapped row then dismisses the dialog. The
 * constructors configure the window, onCreate inflates dialog_report and hooks each row to the
 * dialog's own onClick, and setClickLisetener supplies the callbacks. The listener may be set
 * before or after showing, since onClick reads the field at tap time.
 */
package com.galnotor.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.common.util.DeviceUtil;

/**
 * 举报或者取消
 */
public class ReportDialog extends Dialog implements View.OnClickListener {

    private TextView textView_dialog_modify_item;
    private TextView textView_dialog_modify_item1;
    private TextView textView_dialog_modify_item2;
    private TextView textView_dialog_modify_item3;
    private TextView textView_dialog_modify_cancel;

    private ItemClickListener mListener;
    private Activity mActivity;

    public ReportDialog(Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
        init();
    }

    public ReportDialog(Activity mActivity, int theme) {
        super(mActivity, theme);
        this.mActivity = mActivity;
        init();
    }

    /**
     * Called from both constructors so the window is bottom-anchored with popwin_animation before
     * it is shown; cancelling by back press or by touching outside is allowed.
     */
    private void init() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_report, null);

        textView_dialog_modify_item = (TextView) view
                .findViewById(R.id.textView_dialog_modify_item);
        textView_dialog_modify_item.setOnClickListener(this);
        textView_dialog_modify_item1 = (TextView) view
                .findViewById(R.id.textView_dialog_modify_item1);
        textView_dialog_modify_item1.setOnClickListener(this);
        textView_dialog_modify_item2 = (TextView) view
                .findViewById(R.id.textView_dialog_modify_item2);
        textView_dialog_modify_item2.setOnClickListener(this);
        textView_dialog_modify_item3 = (TextView) view
                .findViewById(R.id.textView_dialog_modify_item3);
        textView_dialog_modify_item3.setOnClickListener(this);

        textView_dialog_modify_cancel = (TextView) view
                .findViewById(R.id.textView_dialog_modify_cancel);
        textView_dialog_modify_cancel.setOnClickListener(this);

        // Width is DeviceUtil.mWidth minus 50 pixels; a height of -1 is the value of
        // ViewGroup.LayoutParams.MATCH_PARENT.
        int width = DeviceUtil.mWidth - 50;
        int height = -1;

        setContentView(view, new ViewGroup.LayoutParams(width, height));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setClickLisetener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {

        // item1, item2 and item3 map to the top, middle and bottom callbacks; taps on
        // textView_dialog_modify_item or on the cancel row call nothing and only dismiss.
        if (mListener != null) {
            if (v == textView_dialog_modify_item1) {
                mListener.ItemTopClick();
            } else if (v == textView_dialog_modify_item2) {
                mListener.ItemMiddleClick();
            } else if (v == textView_dialog_modify_item3) {
                mListener.ItemBottomClick();
            }
        }
        // Dismissal happens for every tap, with or without a listener.
        dismiss();
    }

    /**
     * Abstract with empty default methods, so a caller overrides only the callbacks it needs, for
     * example an anonymous subclass overriding just ItemTopClick.
     */
    public static abstract class ItemClickListener {
        public void ItemTopClick() {

        }

        public void ItemMiddleClick() {

        }

        public void ItemBottomClick() {

        }

    }

}
