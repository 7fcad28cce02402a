/*
 * EditText whose input rules depend on setType. For bank cards a TextWatcher reformats every
 * change into space-separated groups of four, guarded by isFormatting so its own replace does not
 * recurse, and getInputTxt strips the spaces back out. Focus changes are passed to the
 * ITextListener after the framework has handled them.
 */
package com.galnotor.android.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.ITextListener;

/**
 * LoanItemView 的输入框。
 * setType: 1 银行卡号（每 4 位一个空格）、2 身份证号（数字和 X）、3 纯数字。
 * The ITextListener hears focus changes: onTxtState(hasFocus).
 */
@SuppressLint("AppCompatCustomView")
public class LoanBankInputEditTxt extends EditText implements NoConfusion {
	private final String TAG = "LoanBankInputEditTxt";
	public static final int TYPE_BANK = 1;
	public static final int TYPE_ID = 2;
	public static final int TYPE_NUMBER = 3;

	private int mType;
	private ITextListener mTxtListener;
	/**
	 * True only while formatBank rewrites the text, because s.replace fires afterTextChanged
	 * again.
	 */
	private boolean isFormatting = false;

	public LoanBankInputEditTxt(Context context) {
		super(context);
	}

	public LoanBankInputEditTxt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoanBankInputEditTxt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setType(int type) {
		this.mType = type;
		switch (type) {
			case TYPE_BANK:
				setInputType(InputType.TYPE_CLASS_NUMBER);
				// Digits plus the group separator, so the formatted text can be set back.
				setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
				// Removed before adding, so calling setType(TYPE_BANK) twice does not attach the
				// watcher twice.
				removeTextChangedListener(mBankWatcher);
				addTextChangedListener(mBankWatcher);
				// Text already present when the type is set is formatted too, since the watcher
				// only sees later changes.
				formatBank(getText());
				break;
			case TYPE_ID:
				// Switching away from TYPE_BANK drops the watcher; spaces already in the text
				// stay, and getInputTxt strips them.
				removeTextChangedListener(mBankWatcher);
				setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
				break;
			case TYPE_NUMBER:
				removeTextChangedListener(mBankWatcher);
				setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			default:
				break;
		}
	}

	/**
	 * 去掉分组空格后的输入
	 */
	public String getInputTxt() {
		return getText().toString().replace(" ", "");
	}

	public void setITxtListener(ITextListener listener) {
		this.mTxtListener = listener;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (mTxtListener != null) {
			mTxtListener.onTxtState(focused);
		}
	}

	private TextWatcher mBankWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			formatBank(s);
		}
	};

	/**
	 * Rewrites the text as groups of four digits ("6222 0202 0001 1234") and keeps the cursor at
	 * the end.
	 */
	private void formatBank(Editable s) {
		if (isFormatting || s == null) {
			return;
		}
		// Works from the bare digits, so spaces added or deleted anywhere are regrouped: "622202
		// 02" becomes "62220202" and then "6222 0202".
		String digits = s.toString().replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			// A space goes before every fourth digit except the first, so 9 digits give groups of
			// 4, 4 and 1.
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		String formatted = sb.toString();
		// Text that already fits the groups is left alone, so the cursor stays where it is.
		if (!formatted.equals(s.toString())) {
			isFormatting = true;
			s.replace(0, s.length(), formatted);
			isFormatting = false;
			// After a rewrite the cursor moves to the end, even when the edit was in the middle.
			setSelection(s.length());
		}
	}
}
