/*
 * Shows a bottom-anchored dialog with three clickable rows and maps each row's click to top,
 * middle or buttom on a DialogBankManagerItemListener. The constructor sets the window gravity,
 * animation and cancel rules. onCreate inflates the layout, wires the rows and sizes the content
 * to the full screen width.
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
import android.widget.RelativeLayout;

import com.galnotor.android.R;
import com.galnotor.common.util.DeviceUtil;

public class DialogBankManagerItem extends Dialog implements View.OnClickListener {


    public DialogBankManagerItem(Context context, int theme) {
        super(context, theme);
        init();
    }


    /**
     * 视图自定义控件
     */
    private RelativeLayout relaTitle1;
    private RelativeLayout relaTitle2;

    private RelativeLayout relaTitle3;

    private DialogBankManagerItemListener itemOnClickListener;

    /**
     * Runs in the constructor, before show, so the animation and outside-touch cancel apply from
     * the first display.
     */
    private void init() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.loan_popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setItemOnClickListener(DialogBankManagerItemListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.cash_dialog_bankitem_layout, null);

        relaTitle1 = (RelativeLayout) view.findViewById(R.id.rela_title1);
        relaTitle2 = (RelativeLayout) view.findViewById(R.id.rela_title2);
        relaTitle3 = (RelativeLayout) view.findViewById(R.id.rela_title3);

        relaTitle1.setOnClickListener(this);
        relaTitle2.setOnClickListener(this);
        relaTitle3.setOnClickListener(this);

        // DeviceUtil.mWidth is cast to int, dropping any fraction, and used as the content width
        // so the dialog spans the screen.
        int mWidth = (int) DeviceUtil.mWidth;

        setContentView(view,new ViewGroup.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
    }


    @Override
    public void onClick(View view) {
        // With no listener set, row clicks do nothing. The dialog never dismisses itself here, so
        // the listener must close it if needed. The listener can be set before or after show,
        // since it is read at click time.
        if (itemOnClickListener != null) {
            if(view == relaTitle1){
                itemOnClickListener.top();
            }else if(view == relaTitle2){
                itemOnClickListener.middle();
            }else if(view == relaTitle3){
                itemOnClickListener.buttom();
            }
        }
    }

    public static interface DialogBankManagerItemListener {
        void top() ;
        void middle() ;
        void buttom() ;
    }

}
