/*
 * One ID card photo slot that is either empty, showing a default image and a hint, or holding a
 * picture from a bitmap or a URL. hasPic records which, so a tap on the photo tells the listener
 * whether to add or replace; only showEmpty and showPic set it. mUrl is cleared whenever the slot
 * empties. The view never clears itself on delete; it only reports the click.
 */
package com.galnotor.android.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
 * 证件照片位（身份证正反面）。
 * The listener hears btnOk(this, type): TYPE_CLICK_ADD on an empty slot, TYPE_CLICK_MODIFY on a slot
 * that holds a picture, TYPE_CLICK_DEL from the delete button. The owner does the clearing, with
 * updateBitmap(null, ...).
 */
public class LoanBindCardPhotoView extends RelativeLayout implements NoConfusion, View.OnClickListener {
	private final String TAG = "LoanBindCardPhotoView";
	/**
	 * 身份证照片
	 */
	public static final int TYPE_ID_CARD = 5;

	public static final int TYPE_CLICK_ADD = 1;
	public static final int TYPE_CLICK_DEL = 2;
	public static final int TYPE_CLICK_MODIFY = 3;

	private ImageView mImgPhoto;
	private ImageView mImgDel;
	private TextView mTxtTips;
	private IDialogButtonListener mListener;
	private int mType;
	private boolean hasPic = false;
	private String mUrl;

	public LoanBindCardPhotoView(Context context) {
		super(context);
		init();
	}

	public LoanBindCardPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoanBindCardPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.loan_bindcard_photo_layout, this, true);
		mImgPhoto = (ImageView) findViewById(R.id.img_bindcard_photo);
		mImgDel = (ImageView) findViewById(R.id.img_bindcard_del);
		mTxtTips = (TextView) findViewById(R.id.txt_bindcard_tips);
		mImgPhoto.setOnClickListener(this);
		mImgDel.setOnClickListener(this);
		showEmpty();
	}

	/**
	 * Sets the hint for the type; an unknown type keeps the current one.
	 */
	public void updateType(int type) {
		mType = type;
		if (type == TYPE_ID_CARD) {
			mTxtTips.setText(getResources().getString(R.string.loan_bindcard_photo_tips_id));
		}
	}

	public void setIItemListener(IDialogButtonListener listener) {
		this.mListener = listener;
	}

	/**
	 * A null bitmap empties the slot and forgets its URL. canDel shows the delete button while a
	 * picture is shown.
	 */
	public void updateBitmap(Bitmap bitmap, boolean canDel) {
		// A recycled bitmap counts as none, since drawing it would throw.
		if (bitmap == null || bitmap.isRecycled()) {
			mUrl = null;
			showEmpty();
			return;
		}
		// mUrl is left as it was, so a bitmap shown here keeps any URL set earlier until the slot
		// is emptied.
		mImgPhoto.setImageBitmap(bitmap);
		showPic(canDel);
	}

	/**
	 * Shows a local bitmap whose uploaded copy is at url.
	 */
	public void updateBitmap(Bitmap bitmap, String url, boolean canDel) {
		updateBitmap(bitmap, canDel);
		// hasPic is false only when updateBitmap just emptied the slot, so a null bitmap never
		// stores url.
		if (hasPic) {
			mUrl = url;
		}
	}

	/**
	 * Loads a network picture. An empty url empties the slot.
	 */
	public void updatePicInfo(Activity activity, String url, boolean canDel) {
		if (TextUtils.isEmpty(url)) {
			mUrl = null;
			showEmpty();
			return;
		}
		// The URL is kept before the load is requested, and the slot counts as filled at once.
		mUrl = url;
		PicListViewManager.getInstance().requestGlideImg(activity, mImgPhoto, url, PicListViewManager.PIC_TYPE_RECT_BIG);
		showPic(canDel);
	}

	/**
	 * 图片地址，没有图片时为空
	 */
	public String getUrl() {
		return mUrl;
	}

	private void showEmpty() {
		hasPic = false;
		mImgPhoto.setImageResource(R.drawable.loan_bindcard_photo_default);
		mImgDel.setVisibility(View.GONE);
		mTxtTips.setVisibility(View.VISIBLE);
	}

	private void showPic(boolean canDel) {
		hasPic = true;
		// With canDel false the picture can only be replaced by tapping it, not removed.
		mImgDel.setVisibility(canDel ? View.VISIBLE : View.GONE);
		mTxtTips.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Without a listener every tap does nothing, delete included, since clearing is the
		// owner's job.
		if (mListener == null) {
			return;
		}
		if (v == mImgDel) {
			mListener.btnOk(this, TYPE_CLICK_DEL);
		} else if (v == mImgPhoto) {
			// Example: after updatePicInfo with a url, hasPic is true and a tap reports
			// TYPE_CLICK_MODIFY (3); after updateBitmap(null, ...) it reports TYPE_CLICK_ADD (1).
			mListener.btnOk(this, hasPic ? TYPE_CLICK_MODIFY : TYPE_CLICK_ADD);
		}
	}
}
