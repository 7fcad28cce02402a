/*
 * Bottom-anchored wheel picker dialog that lets the user choose one course or one product and
 * reports the choice through an IDialogButtonListener. The caller shows the dialog so that
 * onCreate inflates the layout and binds the wheel. It then calls updateType to store mType and
 * set the title, fills the wheel with setCourse or setProduct, and can preselect an entry with
 * setSelectInfo. On confirm, onClick reads the wheel's current index, looks it up in the adapter
 * that matches mType, passes that item to the listener and dismisses.
 */
package com.galnotor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.component.datepicker.adapter.LoanCourseAdapter;
import com.galnotor.android.component.datepicker.adapter.LoanProductAdapter;
import com.galnotor.android.component.datepicker.view.LoanWheelView;
import com.galnotor.android.entity.LoanPLoanPreInfoCourseEntity;
import com.galnotor.android.entity.LoanPLoanTypeEntity;
import com.galnotor.android.entity.LoanVTypeEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.common.util.DeviceUtil;

import java.util.ArrayList;

public class LoanDialogSelectCourse extends Dialog implements View.OnClickListener {

	private final String TAG = "DialogSelectSingle";

	/**
	 * Values for mType; they choose the title in updateType and which adapter onClick reads on
	 * confirm.
	 */
	public static final int TYPE_APPLY_COURSE = 110;//申请课程
	public static final int TYPE_APPLY_PRODUCT = 111;//申请产品

	private LoanWheelView mWheel;

	private TextView btnOk;

	private TextView txtTitle;

	private TextView txtCancel;

	/**
	 * Receives the confirm and cancel callbacks; while it is null, taps on either button do
	 * nothing and the dialog stays open.
	 */
	private IDialogButtonListener mListener;

	/**
	 * Each adapter field is set only by its own setter and stays null until then; onClick reads
	 * the one matching mType, so the setter used and the type passed to updateType must agree.
	 */
	private LoanCourseAdapter mAdapterCourse;

	private LoanProductAdapter mAdapterProduct;
	/** 类型 */
	private int mType;

	private int tag;

	public void setTag(int tag) {
		this.tag = tag;
	}

	public LoanDialogSelectCourse(Context context) {
		super(context);
		init();
	}

	public LoanDialogSelectCourse(Context context, int theme) {
		super(context, theme);
		init();
	}

	/**
	 * Runs from both constructors, before onCreate, so the bottom gravity, slide animation and
	 * outside-touch cancel are in place the first time the dialog is shown.
	 */
	private void init() {
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.loan_popwin_animation);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Writes to txtTitle, which is assigned only in onCreate, so call this after the dialog has
	 * been created (for example after show()). An unknown type still sets mType but keeps the
	 * existing title text.
	 */
	public void updateType(int type) {
		mType = type;
		String title = "";
		switch (type) {
		case TYPE_APPLY_COURSE:
			title = getContext().getResources().getString(
					R.string.loan_apply_course_title);
			break;
		case TYPE_APPLY_PRODUCT:
			title = getContext().getResources().getString(
					R.string.loan_apply_product_title);
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(title)) {
			txtTitle.setText(title);
		}
	}

	public void setBtnListener(IDialogButtonListener l) {
		mListener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.loan_single_select_dialog, null);

		btnOk = (TextView) view.findViewById(R.id.text_ok);
		btnOk.setOnClickListener(this);

		txtTitle = (TextView) view.findViewById(R.id.text_title);

		txtCancel = (TextView) view.findViewById(R.id.text_cancel);
		txtCancel.setOnClickListener(this);

		mWheel = (LoanWheelView) view.findViewById(R.id.wheel_first);
		mWheel.setDrawShadows(true);

		// The content is as wide as DeviceUtil.mWidth and as tall as the loan_datepicker_height
		// dimension, truncated from float pixels to int.
		int width = DeviceUtil.mWidth;
		int height = (int) (getContext().getResources().getDimension(
				R.dimen.loan_datepicker_height));
		setContentView(view, new ViewGroup.LayoutParams(width, height));
		getWindow().setGravity(Gravity.BOTTOM);
	}

	/**
	 * Needs mWheel from onCreate; each call builds a fresh adapter and replaces whatever the wheel
	 * showed before.
	 */
	public void setCourse(ArrayList<LoanPLoanPreInfoCourseEntity> list) {
		mAdapterCourse = new LoanCourseAdapter(getContext(), list);
		mWheel.setViewAdapter(mAdapterCourse);
	}

	public void setProduct(ArrayList<LoanPLoanTypeEntity> list) {
		mAdapterProduct = new LoanProductAdapter(getContext(), list);
		mWheel.setViewAdapter(mAdapterProduct);
	}

	/**
	 * On confirm, the item at the wheel's current index is sent, or null when no adapter was set
	 * for the current type; the second argument is always -1. Confirm and cancel both dismiss
	 * afterwards.
	 */
	@Override
	public void onClick(View v) {

		if (mListener != null) {
			if (v == btnOk) {
				switch (mType) {
				case TYPE_APPLY_COURSE:
					int curCourse = mWheel.getCurrentItem();
					Object objectCourse = null;
					if (mAdapterCourse != null) {
						objectCourse = mAdapterCourse.getItemByPos(curCourse);
					}
					mListener.btnOk(objectCourse, -1);
					break;
				case TYPE_APPLY_PRODUCT:
					int curProduct = mWheel.getCurrentItem();
					Object objectProduct = null;
					if (mAdapterProduct != null) {
						objectProduct = mAdapterProduct
								.getItemByPos(curProduct);
					}
					mListener.btnOk(objectProduct, -1);
					break;

				default:
					break;
				}

			} else if (v == txtCancel) {
				mListener.btnCancle();
			}
			dismiss();
		}
	}

	private LoanVTypeEntity buildVEntity(LoanPLoanTypeEntity type) {
		LoanVTypeEntity vEntity = new LoanVTypeEntity();
		vEntity.loanType = type;
		return vEntity;
	}

	/**
	 * Only the course type looks up a position; for the product type curPos stays -1. The wheel
	 * moves only for an index above 0, so an index of 3 calls setCurrentItem(3) while 0 or -1
	 * leaves the wheel where it is.
	 */
	public void setSelectInfo(String title) {
		int curPos = -1;
		if (mType == TYPE_APPLY_COURSE) {
			if (mAdapterCourse != null) {
				curPos = mAdapterCourse.getIndexByInfo(title);
			}
		}
		if (curPos > 0) {
			mWheel.setCurrentItem(curPos);
		}
	}

}
