/*
 * A LinearLayout that inflates the bind-card tips layout into itself and offers one setter, which
 * writes a nickname into that layout's title text view.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;

/**
 * 绑卡提示 view
 */
public class LoanBindCardTips extends LinearLayout implements NoConfusion {

    private TextView mTxtName;
    
    public LoanBindCardTips(Context context) {
        super(context);
        
        init();
    }

    public LoanBindCardTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init();
    }
    
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated views directly under this LinearLayout.
        inflater.inflate(R.layout.loan_bindcard_tips_layout, this, true);
        
        // Found once here, so setNickName works only after init and only if the layout holds
        // txt_title_name; otherwise this field is null and setNickName throws.
        mTxtName = (TextView) findViewById(R.id.txt_title_name);
    }
    
    /**
     * 设置用户昵称
     * @param nickName
     */
    public void setNickName(String nickName) {
    	mTxtName.setText(nickName);
    }
}
