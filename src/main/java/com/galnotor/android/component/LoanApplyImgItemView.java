/*
 * One picture slot in the loan application form, with a title, an optional required star, the
 * picture and a delete button. The slot is either empty, showing the add image with delete hidden,
 * or filled by updateBitmap or setUrl with delete shown; showAddImg is the way back to empty. The
 * picture click reports btnOk with the slot's type so the owner knows which photo to take, and the
 * delete click empties the slot before calling btnCancle.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.common.pic.PicListViewManager;

/**
 * 申请资料里的单张图片：标题 + 图片位 + 删除按钮。
 * Tapping the picture reports btnOk(this, type); the delete button puts the add image back and
 * reports btnCancle.
 */
public class LoanApplyImgItemView extends RelativeLayout implements NoConfusion, View.OnClickListener {
	private final String TAG = "LoanApplyImgItemView";
	/**
	 * 手持身份证照片
	 */
	public static final int TYPE_PERSON_HOLD = 6;
	/**
	 * 学生证 / 证明材料照片
	 */
	public static final int TYPE_STU_IDCARD = 8;

	private TextView mTxtStar;
	private TextView mTxtTitle;
	private ImageView mImgPic;
	private ImageView mImgDel;
	private IDialogButtonListener mListener;
	/**
	 * Last value given to updateType and passed back in btnOk; 0 until updateType is called.
	 */
	private int mType;

	public LoanApplyImgItemView(Context context) {
		super(context);
		init();
	}

	public LoanApplyImgItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoanApplyImgItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.loan_apply_img_item_layout, this, true);
		mTxtStar = (TextView) findViewById(R.id.txt_apply_img_star);
		mTxtTitle = (TextView) findViewById(R.id.txt_apply_img_title);
		mImgPic = (ImageView) findViewById(R.id.img_apply_pic);
		mImgDel = (ImageView) findViewById(R.id.img_apply_del);
		mImgPic.setOnClickListener(this);
		mImgDel.setOnClickListener(this);
		// Every slot starts empty, before any type is set.
		showAddImg();
	}

	/**
	 * Sets the title for the type and shows the add image. An unknown type keeps the title.
	 */
	public void updateType(int type) {
		mType = type;
		// Stays null for types other than 6 and 8, and the isEmpty check then skips setText.
		String title = null;
		switch (type) {
			case TYPE_PERSON_HOLD:
				title = getResources().getString(R.string.loan_apply_img_title_hold);
				break;
			case TYPE_STU_IDCARD:
				title = getResources().getString(R.string.loan_apply_img_title_stuidcard);
				break;
			default:
				break;
		}
		if (!TextUtils.isEmpty(title)) {
			mTxtTitle.setText(title);
		}
		// Changing the type always clears the picture, so call updateType before filling the slot.
		showAddImg();
	}

	public void setIItemListener(IDialogButtonListener listener) {
		this.mListener = listener;
	}

	/**
	 * A null or recycled bitmap puts the add image back.
	 */
	public void updateBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			mImgPic.setImageBitmap(bitmap);
			mImgDel.setVisibility(View.VISIBLE);
		} else {
			showAddImg();
		}
	}

	/**
	 * Shows a plain drawable (the add image); there is no picture to delete.
	 */
	public void updateDrawable(Drawable drawable) {
		if (drawable != null) {
			mImgPic.setImageDrawable(drawable);
		}
		// Delete is hidden even when drawable is null, in which case the old picture stays on
		// screen.
		mImgDel.setVisibility(View.GONE);
	}

	/**
	 * 显示网络图片
	 */
	public void setUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			showAddImg();
			return;
		}
		PicListViewManager.getInstance().requestGlideImg(getContext(), mImgPic, url, PicListViewManager.PIC_TYPE_RECT_BIG);
		// Delete shows as soon as a non-empty url is given.
		mImgDel.setVisibility(View.VISIBLE);
	}

	public void showStar(boolean show) {
		// INVISIBLE rather than GONE keeps the star's space, so the title does not shift when the
		// star is hidden.
		mTxtStar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	private void showAddImg() {
		mImgPic.setImageResource(R.drawable.loan_apply_img_add);
		mImgDel.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == mImgPic) {
			if (mListener != null) {
				mListener.btnOk(this, mType);
			}
		} else if (v == mImgDel) {
			// The slot is already empty by the time btnCancle runs.
			showAddImg();
			if (mListener != null) {
				mListener.btnCancle();
			}
		}
	}
}
