/*
 * Wraps an EditText with a counter that shows how many of 1000 characters remain after each edit.
 * The counter turns red once none remain. The text is read back through getContents. The counter
 * changes only from afterTextChanged, so until the first edit it shows whatever the layout gives
 * it.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.util.ReflectUtils;

/**
 * 带剩余字数提示的输入框
 */
public class PublishEditText extends RelativeLayout implements NoConfusion {

    private EditText mEditTxt;
    private TextView txtViewCnt;
    /**
     * This limit is compared with String.length, which counts UTF-16 units, so a character outside
     * the basic plane counts as two.
     */
    private final int MAX_SIZE = 1000;
    private int cNor, cRed;

    public PublishEditText(Context context) {
        super(context);
        init();
    }

    public PublishEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PublishEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflat = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflat.inflate(R.layout.publish_edittxt_layout, this, true);
        // Both counter colours are resolved once here, so each edit only switches between them.
        cNor = getResources().getColor(R.color.color_cfcfcf);
        cRed = getResources().getColor(R.color.color_ff3232);

        mEditTxt = (EditText) findViewById(R.id.input_edit);
        ReflectUtils.setEditCursorColor(mEditTxt, 0);
        txtViewCnt = (TextView) findViewById(R.id.txt_cnt);
        mEditTxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = mEditTxt.getText().toString();
                // For 998 characters the counter shows 2 in the normal colour. For 1000 it shows 0
                // in red, and for 1005 it shows -5 in red, because the value is not clamped.
                int count = MAX_SIZE - (TextUtils.isEmpty(txt) ? 0 : txt.length());
                txtViewCnt.setText("" + count);
                if (count > 0) {
                    txtViewCnt.setTextColor(cNor);
                }
                else {
                    txtViewCnt.setTextColor(cRed);
                }
            }
        });
    }

    public String getContents() {
        return mEditTxt.getText().toString();
    }

    public void setHint(String value) {
        mEditTxt.setHint(value);
    }
}
