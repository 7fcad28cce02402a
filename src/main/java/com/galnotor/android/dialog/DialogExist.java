/*
 * Shows a bottom-anchored, full-width two-button sheet with a pop-in window animation. updateType
 * relabels the action button as delete, save, OK or report, always pairing it with a cancel label.
 * It needs the buttons created in onCreate, so it must run after the first show. A click on either
 * button goes to the optional ExistBtnListener, and the dialog dismisses whether or not a listener
 * is set.
 */
package com.galnotor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.galnotor.android.R;
import com.galnotor.common.util.DeviceUtil;

/**
 * 退出
 *
 */
public class DialogExist extends Dialog implements View.OnClickListener {

    /**
     * 删除
     */
    public static final int TYPE_DEL = 10;
    /**
     * 保存
     */
    public static final int TYPE_SAVE = 11;
    /**
     * 选择确认
     */
    public static final int TYPE_CONFIRM = 12;
    /**
     * 举报
     */
    public static final int TYPE_REPORT = 13;

    public DialogExist(Context context, int theme) {
        super(context, theme);
        init();
    }

    public DialogExist(Context context) {
        super(context);
        init();
    }

    /**
     * Gravity and animation are set on the window before any content exists, so they apply from
     * the first show.
     */
    private void init(){
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        //设置窗口弹出动画
        window.setWindowAnimations(R.style.popwin_animation);

        //设置对话框可以被取消
        setCancelable(true);
        //设置此项，点击对话框外部区域，对话框会取消
        setCanceledOnTouchOutside(true);
    }

    private Button btnExist;
    private Button btnCancle;
    private int mType;
    private ExistBtnListener mListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflate = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflate.inflate(R.layout.confirm_dialog_layout, null);
        btnExist = (Button) view.findViewById(R.id.btn_exist);
        btnCancle = (Button) view.findViewById(R.id.btn_cancle);
        btnExist.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        // Full screen width, with the height wrapping the buttons.
        int mWdith = DeviceUtil.mWidth;
        setContentView(view, new ViewGroup.LayoutParams(mWdith, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * 按钮点击
     */
    public void setExistBtnListener(ExistBtnListener listener){
        this.mListener = listener;
    }

    /**
     * Both callbacks have empty bodies, so a caller subclasses it and overrides only the buttons
     * it needs.
     */
    public abstract static class  ExistBtnListener{
        public void btnExisit(){

        }
        public void btnCancle(){

        }
    }


    /**
     * An unknown type leaves both labels as they are; mType is stored, but onClick does not read
     * it.
     */
    public void updateType(int type){
        this.mType = type;

        switch (type) {
            //删除
            case TYPE_DEL:
                // string is declared in this first case and reused by the later cases, which share
                // the switch's scope.
                String string = getContext().getString(R.string.del);
                btnExist.setText(string);
                string = getContext().getString(R.string.cancel);
                btnCancle.setText(string);
                break;
            //保存
            case TYPE_SAVE:
                string = getContext().getString(R.string.save);
                btnExist.setText(string);
                string = getContext().getString(R.string.cancel);
                btnCancle.setText(string);
                break;

            case TYPE_CONFIRM:
                string = getContext().getString(R.string.ok);
                btnExist.setText(string);
                string = getContext().getString(R.string.cancel);
                btnCancle.setText(string);
                break;
            case TYPE_REPORT:
                string = getContext().getString(R.string.report);
                btnExist.setText(string);
                string = getContext().getString(R.string.cancel);
                btnCancle.setText(string);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        if(null != mListener){
            if(v == btnExist){
                mListener.btnExisit();
            } else if(v == btnCancle){
                mListener.btnCancle();
            }
        }
        // Dismiss runs even when no listener is set, so both buttons always close the sheet.
        dismiss();
    }
}
