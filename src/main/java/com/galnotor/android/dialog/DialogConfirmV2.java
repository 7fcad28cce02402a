/*
 * Shows a centred confirm dialog whose button labels and visibility are picked by an integer type.
 * onCreate inflates the layout and wires both buttons to onClick. Because isGone starts false, it
 * also hides the confirm button and styles cancel as a grey "知道了" button. updateType then relabels
 * the buttons and makes confirm visible again. It must run after onCreate, that is after the first
 * show, because the button fields are null until then. Clicks go to the IDialogButtonListener set
 * through setIBtnListener, and the dialog then dismisses itself.
 */
package com.galnotor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.common.util.DeviceUtil;

/**
 * 自定义对话框
 */
public class DialogConfirmV2 extends Dialog implements View.OnClickListener {

    /**
     * 重新扫描
     */
    public static final int TYPE_SCANAGAIN = 101;
    /**
     * 报名
     */
    public static final int TYPE_SIGNUP = 102;
    /**
     * 咨询机构
     */
    public static final int TYPE_TELAGENCY = 103;
    /**
     * 课程结束
     */
    public static final int TYPE_CLASSEND = 104;
    /**
     * 您已经报名本课程了哟~
     */
    public static final int TYPE_CLASSALREADYSIGN = 105;
    /**
     * 该课时签到已经结束了哟~
     */
    public static final int TYPE_SIGNINALREADY = 106;
    /**
     * 当前网络不可用
     */
    public static final int TYPE_NETERROR = 107;
    /**
     * 课时结束
     */
    public static final int TYPE_CLASSEND1 = 108;
    /**
     * 该课程已被抢光，返回学生课程主页
     */
    public static final int TYPE_CLASSUSEDUP = 109;
    /**
     * 用户禁言权限
     */
    public static final int TYPE_PERMISSION = 110;
    /**
     * 摄像头未授权
     */
    public static final int TYPE_PERMISSION_CAMMER = 111;
    /**
     * Receives button clicks; while it is null, onClick ignores clicks and the dialog closes only
     * by back or an outside touch.
     */
    private IDialogButtonListener mListener;

    private int mType;
    private TextView txtViewContents;
    private TextView txtBtnConfirm;
    private TextView txtBtnCancle;
    private TextView txtTitle;
    private Context context;

    public DialogConfirmV2(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    public DialogConfirmV2(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Shared by both constructors: centres the window and lets back and outside touches cancel the
     * dialog.
     */
    private void init() {
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Set by updateType and read by onCreate, where its default false makes the layout show only a
     * single cancel button.
     */
    private boolean isGone;

    /**
     * 刷新类型
     */
    public void updateType(int type) {
        // Each known type picks the two labels; mBtnCancle defaults to "知道了" and mBtnConfirm to
        // empty, and an empty label leaves that button's current text alone. For example,
        // TYPE_CLASSEND sets only the cancel label, so confirm keeps its text from the layout or
        // an earlier call. An unknown type falls to default, which keeps the previous isGone and
        // applies only the defaults.
        this.mType = type;
        String mBtnConfirm = "";
        String mBtnCancle = "知道了";
        String title = getContext().getResources().getString(R.string.loan_msgitem_bottom_loading);
        switch (mType) {
            case TYPE_SIGNUP:
                isGone = true;
                mBtnCancle = "收藏课程";
                mBtnConfirm = "预约报名";
                break;
            case TYPE_SCANAGAIN:
                isGone = true;
                mBtnCancle = "取消";
                mBtnConfirm = "重新扫描";
                break;
            case TYPE_TELAGENCY:
                isGone = false;
                mBtnCancle = "知道了";
                break;
            case TYPE_CLASSEND:
                isGone = false;
                mBtnCancle = "知道了";
                break;
            case TYPE_CLASSALREADYSIGN:
                isGone = false;
                mBtnCancle = "知道了";
                break;
            case TYPE_SIGNINALREADY:
                isGone = false;
                mBtnCancle = "知道了";
                break;
            case TYPE_NETERROR:
                isGone = false;
                mBtnCancle = "知道了";
                break;
            case TYPE_CLASSEND1:
                isGone = false;
                mBtnCancle = "知道了";
                break;
            case TYPE_CLASSUSEDUP:
                isGone = false;
                mBtnCancle = "知道了";
                break;
            case TYPE_PERMISSION_CAMMER:
                isGone = false;
                mBtnCancle = "关闭";
                mBtnConfirm = "重新申请";
                break;
            case TYPE_PERMISSION:
                isGone = false;
                mBtnCancle = "关闭";
                mBtnConfirm = "重新申请";
                break;
            default:
                break;
        }
        // Undoes onCreate's hiding of the confirm button for types that set isGone to false. When
        // isGone is true, the confirm button is shown for its confirm action.
        if (!isGone) {
            txtBtnConfirm.setVisibility(View.VISIBLE);
            txtBtnCancle.setVisibility(View.VISIBLE);
        } else {
            txtBtnConfirm.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mBtnCancle)) {
            txtBtnCancle.setText(mBtnCancle);
        }
        if (!TextUtils.isEmpty(mBtnConfirm)) {
            txtBtnConfirm.setText(mBtnConfirm);
        }
    }

    /**
     * 提示内容
     */
    public void setTxtViewContents(String contents) {
        // Null or empty content is ignored, so the text from the layout or the previous call
        // stays.
        if (!TextUtils.isEmpty(contents)) {
            txtViewContents.setText(contents);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflate = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the size is given explicitly to setContentView below.
        View view = mInflate.inflate(R.layout.dialog_confirmv2_layout, null);
        txtViewContents = (TextView) view.findViewById(R.id.txt_tips);
        txtBtnConfirm = (TextView) view.findViewById(R.id.txt_btn_confirm);
        txtBtnCancle = (TextView) view.findViewById(R.id.txt_btn_cancle);
        txtBtnCancle.setOnClickListener(this);
        txtBtnConfirm.setOnClickListener(this);
        // isGone holds the value last set by updateType, false by default, so a normal first
        // creation shows one grey cancel button reading "知道了".
        if (!isGone) {
            txtBtnConfirm.setVisibility(View.GONE);
            txtBtnCancle.setBackgroundResource(R.drawable.btn_grey_bg);
            txtBtnCancle.setTextColor(context.getResources().getColor(R.color.color_999999));
            txtBtnCancle.setText("知道了");
        }
        // Width is the screen width less twice home_search_height, for example 1080 px minus 2 ×
        // 40 px = 1000 px. The dimension is cast to int before the multiply, and the height is
        // MATCH_PARENT.
        int mWdith = DeviceUtil.mWidth - (int) getContext().getResources().getDimension(
                R.dimen.home_search_height) * 2;
        setContentView(view, new ViewGroup.LayoutParams(mWdith, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // Dismissal sits inside the null check, so without a listener neither button closes the
        // dialog.
        if (null != mListener) {
            if (v == txtBtnConfirm) {
                // Confirm passes no data and position -1.
                mListener.btnOk(null, -1);
            } else if (v == txtBtnCancle) {
                mListener.btnCancle();
            }
            dismiss();
        }
    }

    public void setIBtnListener(IDialogButtonListener listener) {
        this.mListener = listener;
    }
}
