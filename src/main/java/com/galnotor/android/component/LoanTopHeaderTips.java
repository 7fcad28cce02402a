/*
 * Inflates a layout that holds one text view, and updateTips replaces that view's text. Both
 * constructors do the same inflation, so updateTips works whether the view is created in code or
 * from XML.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;

public class LoanTopHeaderTips extends LinearLayout implements NoConfusion {
    private TextView mTxtConent;
    public LoanTopHeaderTips(Context context) {
        super(context);
        init();
    }

    public LoanTopHeaderTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.loan_top_header_tips_layout, this, true);
        mTxtConent = findViewById(R.id.txt_content);
    }

    public void updateTips(String str){
        mTxtConent.setText(str);

    }
}
