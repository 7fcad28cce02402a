package com.galnotor.android.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.ITextListener;

/**
 * 带清除按钮的输入框；密码类型另带显示/隐藏密码按钮。
 */
public class ExtendEditText extends RelativeLayout implements NoConfusion, View.OnClickListener {
	private final String TAG = "ExtendEditText";
	/**
	 * 密码输入
	 */
	public static final int TYPE_PWD = 16;

	private EditText mEditTxt;
	private ImageView mImgDelete;
	private ImageView mImgEye;
	private ITextListener mTxtListener;
	private int mType;
	private boolean isPwdShow = false;

	public ExtendEditText(Context context) {
		super(context);
		init();
	}

	public ExtendEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ExtendEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.extend_edittext_layout, this, true);
		mEditTxt = (EditText) findViewById(R.id.extend_edittxt);
		mImgDelete = (ImageView) findViewById(R.id.extend_img_delete);
		mImgEye = (ImageView) findViewById(R.id.extend_img_eye);
		mImgDelete.setVisibility(View.GONE);
		mImgEye.setVisibility(View.GONE);
		mImgDelete.setOnClickListener(this);
		mImgEye.setOnClickListener(this);
		mEditTxt.addTextChangedListener(mWatcher);
	}

	/**
	 * Every change reports whether the text is now empty; the clear button follows the same state.
	 */
	private TextWatcher mWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			boolean isEmpty = s == null || s.length() == 0;
			mImgDelete.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
			if (mTxtListener != null) {
				mTxtListener.onTxtState(isEmpty);
			}
		}
	};

	public void setTxtChangeListener(ITextListener listener) {
		this.mTxtListener = listener;
	}

	/**
	 * TYPE_PWD masks the text and shows the show/hide button. Other types only store the value.
	 */
	public void updateType(int type) {
		mType = type;
		if (mType == TYPE_PWD) {
			isPwdShow = false;
			mImgEye.setVisibility(View.VISIBLE);
			mImgEye.setImageResource(R.drawable.icon_pwd_hide);
			mEditTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			mImgEye.setVisibility(View.GONE);
		}
	}

	/**
	 * 输入的文字
	 */
	public String getText() {
		return mEditTxt.getText().toString();
	}

	public EditText getEditTxt() {
		return mEditTxt;
	}

	public void setHint(String hint) {
		mEditTxt.setHint(hint);
	}

	public void setInputType(int inputType) {
		mEditTxt.setInputType(inputType);
		// setInputType resets the transformation, so a password field in show mode stays readable.
		if (mType == TYPE_PWD && isPwdShow) {
			mEditTxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
	}

	public void setImeOptions(int imeOptions) {
		mEditTxt.setImeOptions(imeOptions);
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
		mEditTxt.setOnEditorActionListener(listener);
	}

	@Override
	public void onClick(View v) {
		if (v == mImgDelete) {
			mEditTxt.setText("");
		} else if (v == mImgEye) {
			isPwdShow = !isPwdShow;
			if (isPwdShow) {
				mEditTxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				mImgEye.setImageResource(R.drawable.icon_pwd_show);
			} else {
				mEditTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
				mImgEye.setImageResource(R.drawable.icon_pwd_hide);
			}
			mEditTxt.setSelection(mEditTxt.getText().length());
		}
	}
}
