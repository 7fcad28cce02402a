/*
 * Shows a bottom-anchored menu dialog with up to three text items and a cancel item. updateType
 * and setTel only fill fields, and onCreate reads them once, on first show, to fill the inflated
 * layout, so both must run before show(). A click on any of the three items calls the matching
 * top, middle or bottom method of the listener, if one is set, and then dismisses the dialog.
 * Cancel only dismisses.
 */
package com.galnotor.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.listener.IDialogClickListener;
import com.galnotor.common.util.DeviceUtil;

/**
 * 修改用户信息dialog
 */
public class ModifyDialog extends Dialog implements View.OnClickListener{
    private final String TAG = ModifyDialog.class.getSimpleName();

    private TextView textView_dialog_modify_item1;
    private TextView textView_dialog_modify_item2;
    private TextView textView_dialog_modify_item3;
    private TextView textView_dialog_modify_cancel;
    
    private IDialogClickListener mListener;
    private String item2Text = "4000000000";
    /**
     * This value is resolved at construction, so Global.mContext must be non-null before any
     * ModifyDialog is created; setTel and type 5 replace it.
     */
    private String item3Text = Global.mContext.getResources().getString(R.string.setting_service_email_title);
    /**
     * When true, onCreate hides item 3 and gives item 2 the menu_btn_item_top_selector background.
     */
    private boolean isGone;
    private String item1Text;

    public static final int TYPE_MODIFY_ICON = 1;
    public static final int TYPE_MODIFY_SEX = 2;
    public static final int TYPE_KF_CONTACT = 3;//客服
    public static final int TYPE_COURSE_DETAIL = 4;
    public static final int TYPE_CONFIRM_EXIST = 5;//退出确定对话框
    
    /**
     * Pixel size for item 1, where 0 keeps the layout's size and background; only types 3 and 5
     * set it.
     */
    private int txtSize = 0;
    /**
     * Text color for item 1, which stays 0 unless updateType chose type 1, 3 or 5.
     */
    private int color;
    private Activity mActivity;
    
    /**
     * Both constructors keep the activity and run init, so the window is set up the same way
     * whichever theme is passed.
     */
    public ModifyDialog(Activity context) {
        super(context);
        this.mActivity = context;
        init();
    }

    public ModifyDialog(Activity context, int theme) {
        super(context, theme);
        this.mActivity = context;
        init();
    }

    private void init() {
        // Placement and animation are set before show, and tapping outside or pressing back
        // cancels the dialog.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Only fills fields that onCreate reads once, on first show, so call this before show(). Types
     * 2, 4 and unknown values change nothing.
     */
    public void updateType(int type) {
        switch (type) {
            // txtSize is left untouched here, so item 1 keeps the layout's size unless an earlier
            // type 3 or 5 call already set it; item 3 is hidden.
            case TYPE_MODIFY_ICON:
                // 拍照 / 从相册选择
                color = Global.mContext.getResources().getColor(R.color.color_333333);
                item1Text = Global.mContext.getResources().getString(R.string.modify_icon_camera);
                item2Text = Global.mContext.getResources().getString(R.string.modify_icon_gallery);
                isGone = true;
                break;
            case TYPE_MODIFY_SEX:

                break;
            case TYPE_KF_CONTACT:
                color = Global.mContext.getResources().getColor(R.color.color_999999);
                item1Text = Global.mContext.getResources().getString(R.string.setting_tel_title);
                // These self-assignments keep the item 2 and 3 texts as they are, so values from
                // setTel or the defaults survive whether setTel ran before or after this call.
                item2Text = item2Text;
                item3Text = item3Text;
                // getDimension returns pixels as a float and the cast truncates, so 13.5 becomes
                // 13.
                txtSize = (int) Global.mContext.getResources().getDimension(R.dimen.modifyDialog_textSize_small);
                isGone = false;
                break;
            case TYPE_COURSE_DETAIL:

                break;
            // This case overwrites item 3's text, so a setTel call made earlier loses its email
            // text; isGone hides item 3 anyway.
            case TYPE_CONFIRM_EXIST:
                color = Global.mContext.getResources().getColor(R.color.color_999999);
                item1Text = Global.mContext.getResources().getString(R.string.setting_exit_dialog_tips);
                item2Text = Global.mContext.getResources().getString(R.string.super_ok);
                item3Text = Global.mContext.getResources().getString(R.string.cancel);
                txtSize = (int) Global.mContext.getResources().getDimension(R.dimen.modifyDialog_textSize_small);
                isGone = true;
                break;
            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent, and its size comes from the LayoutParams passed
        // to setContentView below.
        View layout = inflater.inflate(R.layout.dialog_modify, null);

        textView_dialog_modify_item1 = (TextView) layout.findViewById(R.id.textView_dialog_modify_item1);
        textView_dialog_modify_item1.setText(item1Text);
        textView_dialog_modify_item1.setTextColor(color);
        // Only types 3 and 5 reach this branch, and they also swap item 1's background to
        // flot_but_1.
        if (txtSize != 0) {
            textView_dialog_modify_item1.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
            textView_dialog_modify_item1.setBackgroundResource(R.drawable.flot_but_1);
        }
        textView_dialog_modify_item1.setOnClickListener(this);

        textView_dialog_modify_item2 = (TextView) layout.findViewById(R.id.textView_dialog_modify_item2);
        textView_dialog_modify_item2.setText(item2Text);
        textView_dialog_modify_item2.setOnClickListener(this);

        textView_dialog_modify_item3 = (TextView) layout.findViewById(R.id.textView_dialog_modify_item3);
        textView_dialog_modify_item3.setText(item3Text);
        textView_dialog_modify_item3.setOnClickListener(this);

        if (isGone) {
            textView_dialog_modify_item3.setVisibility(View.GONE);
            textView_dialog_modify_item2.setBackgroundResource(R.drawable.menu_btn_item_top_selector);
        }

        textView_dialog_modify_cancel = (TextView) layout.findViewById(R.id.textView_dialog_modify_cancel);
        textView_dialog_modify_cancel.setOnClickListener(this);

        // The width is DeviceUtil.mWidth less 50 pixels, so 1080 gives 1030; the height is
        // MATCH_PARENT.
        int dialogWith = DeviceUtil.mWidth - 50;
        setContentView(layout, new ViewGroup.LayoutParams(dialogWith, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setDialogClickListener(IDialogClickListener listener){
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against those found in onCreate. Each item notifies the
        // listener first and then dismisses, so the listener runs while the dialog is still
        // showing.
        if (v == textView_dialog_modify_item1) {
            if (mListener != null) {
                mListener.itemTopClick();
            }
            dismiss();

        } else if (v == textView_dialog_modify_item2) {
            if (mListener != null) {
                mListener.itemMiddleClick();
            }
            dismiss();
        } else if (v == textView_dialog_modify_item3) {
            if (mListener != null) {
                mListener.itemBottomClick();
            }
            dismiss();
        } else if (v == textView_dialog_modify_cancel) {
            dismiss();
        }
    }

    /**
     * Both arguments are formatted into string resources, and item 3 uses the same resource that
     * supplies its default text, here as a format string. The new texts take effect only before
     * the first show.
     */
    public void setTel(String tel, String email) {
        item2Text = String.format(Global.getContext().getResources()
                .getString(R.string.setting_service_phone), tel);
        item3Text = String.format(Global.getContext().getResources()
                .getString(R.string.setting_service_email_title), email);
    }
}
