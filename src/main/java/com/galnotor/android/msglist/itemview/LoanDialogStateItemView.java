/*
 * A row view that inflates its own layout when constructed and shows a single line of text.
 * Callers create it and then call setInfo to fill the text view that init looked up.
 */
package com.galnotor.android.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;

public class LoanDialogStateItemView extends RelativeLayout {

    private TextView mTxtView;

    public LoanDialogStateItemView(Context context) {
        super(context);
        init();
    }

    public LoanDialogStateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.loan_dialog_state_itemview_layout, this, true);
        mTxtView = (TextView) findViewById(R.id.txt_content);
    }

    /**
     * Null or empty input is skipped rather than clearing the view, so the previous text stays in
     * place.
     */
    public void setInfo(String strInfo) {
        if (!TextUtils.isEmpty(strInfo)) {
            mTxtView.setText(strInfo);
        }
    }
}
