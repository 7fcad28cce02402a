/*
 * Offers two actions on a Q&A item in a centred dialog and reports which one was tapped, as a
 * position, to an IDialogButtonListener. setType labels the first option delete or report and the
 * second copy. It uses views assigned in onCreate, so it must follow the first show.
 */
package com.galnotor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.common.util.DeviceUtil;

public class DialogQAItem extends Dialog implements View.OnClickListener {
    private final String TAG="DialogQAItem";
    private TextView txtFirst;
    private TextView txtSecond;
    private IDialogButtonListener  mListener;
    public static final int TYPE_DEL = 1;
    public static final int TYPE_REPORT = 2;
    private int mType;
    public DialogQAItem(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init(){
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL |  Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflate = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflate.inflate(R.layout.dialog_qa_item_layout, null);
        txtFirst = (TextView)view.findViewById(R.id.txt_del);
        txtFirst.setOnClickListener(this);
        txtSecond = (TextView)view.findViewById(R.id.txt_report);
        txtSecond.setOnClickListener(this);
        // Width is the screen width less seven times dialog_exist_margin_lr, for example 1080 px
        // minus 7 × 20 px = 940 px.
        int mWdith = DeviceUtil.mWidth - (int) getContext().getResources().getDimension(
                R.dimen.dialog_exist_margin_lr) * 7;
        setContentView(view, new ViewGroup.LayoutParams(mWdith, ViewGroup.LayoutParams.WRAP_CONTENT));

    }
    @Override
    public void onClick(View v) {
        if(null != mListener){
            // The first option reports position 0 and the second position 1, whatever labels
            // setType gave them, so the listener maps positions to actions using the type it set.
            if(v == txtFirst){
                mListener.btnOk(null, 0);
            }else if(v == txtSecond){
                mListener.btnOk(null, 1);
            }
        }
        // Dismisses after any click, even with no listener.
        dismiss();
    }

    public void setIBtnListener(IDialogButtonListener listener) {
        this.mListener = listener;
    }
    public void setType(int type){
        mType = type;

        // Types other than TYPE_DEL and TYPE_REPORT keep the layout's labels.
        switch (mType){
            case TYPE_DEL:
                String str = getContext().getString(R.string.del);
                txtFirst.setText(str);
                str = getContext().getString(R.string.copy);
                txtSecond.setText(str);
                break;
            case TYPE_REPORT:
                str = getContext().getString(R.string.report);
                txtFirst.setText(str);
                str = getContext().getString(R.string.copy);
                txtSecond.setText(str);
                break;
        }

    }
}
