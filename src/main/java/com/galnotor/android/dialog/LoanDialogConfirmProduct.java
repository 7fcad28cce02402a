/*
 * Shows a centered dialog in one of two layouts: a product repayment summary with one or two fixed
 * lines, or a loan plan with the amount due, the amount already paid and the deduction bank card.
 * onCreate picks the layout from mType, which the three-argument constructor sets. The
 * one-argument constructor leaves mType at 0, which gives the loan plan layout. Each setter fills
 * views of one layout only, so it must match that layout and run after onCreate, while the other
 * layout's fields are still null. The OK button reports to an IDialogButtonListener.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.entity.LoanCalculateContentEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.common.util.DeviceUtil;

public class LoanDialogConfirmProduct extends Dialog implements View.OnClickListener {

	/**
	 * The constants are hex: 0x0101 is 257, 0x0102 is 258 and 0x0103 is 259. They serve both as
	 * the constructor type and as the argument to showType.
	 */
	public static final int TYPE_PRODUCT_EAQUAL = 0x0101; // 等额本息
	public static final int TYPE_PRODUCT_FIX = 0x0102;

	public static final int TYPE_LOAN_PLAN_HAD = 0x0103;

	private IDialogButtonListener mListener;
	private Button btnOk;

	/**
	 * Read only in onCreate, so changing it after the first show does not switch the layout.
	 */
	public int mType;
	private TextView txtTitle;
	private TextView mTvFix1;
	private TextView mTvFix1Money;
	private TextView mTvFix2;
	private TextView mTvFix2Money;
	
	private TextView mTvDeduction;
	private TextView mTvBankNo;
	private TextView mTvBankName;
	private RelativeLayout mRlBank;
	private RelativeLayout mRlShouldPay;
	private TextView mTvShouldPayMoney;
	private TextView mTvShouldPayDate;
	private TextView mTvHadPayMoney;
	private TextView mTvHadPayDate;
	private RelativeLayout mRlHadPay;

	public LoanDialogConfirmProduct(Context context, int theme, int type) {
		super(context, theme);
		mType = type;
		init();
	}

	public LoanDialogConfirmProduct(Context context) {
		super(context);
		init();
	}

	private void init() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * One flag drives both back-key and outside-touch cancelling, replacing the default of true
	 * set in init.
	 */
	public void setMCancleable(boolean cancle) {
		setCancelable(cancle);// dismiss的时候是否响应返回键
		setCanceledOnTouchOutside(cancle);// dismiss的时候是否响应点击dialog外点击事件

	}

	public void setIBtnListener(IDialogButtonListener i) {
		this.mListener = i;
	}

	/**
	 * TYPE_PRODUCT_EAQUAL shows only the first line pair and TYPE_PRODUCT_FIX shows both; these
	 * use product layout views. TYPE_LOAN_PLAN_HAD hides the deduction label, bank row and paid
	 * row, which exist only in the loan plan layout. Other values do nothing.
	 */
	public void showType(int type) {
		switch (type) {
		case TYPE_PRODUCT_EAQUAL: {
			mTvFix2.setVisibility(View.GONE);
			mTvFix2Money.setVisibility(View.GONE);
			mTvFix1.setVisibility(View.VISIBLE);
			mTvFix1Money.setVisibility(View.VISIBLE);
			break;
		}
		case TYPE_PRODUCT_FIX: {
			mTvFix1.setVisibility(View.VISIBLE);
			mTvFix1Money.setVisibility(View.VISIBLE);
			mTvFix2.setVisibility(View.VISIBLE);
			mTvFix2Money.setVisibility(View.VISIBLE);
			break;
		}
		case TYPE_LOAN_PLAN_HAD: {
			mTvDeduction.setVisibility(View.GONE);
			mRlBank.setVisibility(View.GONE);
			mRlHadPay.setVisibility(View.GONE);
			break;
		}
		default:
			break;
		}
	}

	public void setTitle(String str) {
		if (!TextUtils.isEmpty(str)) {
			txtTitle.setText(str);
		}
	}
	
	/**
	 * A null entity leaves its line pair untouched; visibility is not changed here, so a pair
	 * hidden by showType stays hidden.
	 */
	public void setFixContents(LoanCalculateContentEntity dataFix1,LoanCalculateContentEntity dataFix2) {
		if (dataFix1 != null) {
			mTvFix1.setText(dataFix1.content);
			mTvFix1Money.setText(dataFix1.money);
		}
		if (dataFix2 != null) {
			mTvFix2.setText(dataFix2.content);
			mTvFix2Money.setText(dataFix2.money);
		}
	}
	
	/**
	 * No empty checks; both values go straight to setText.
	 */
	public void setLoanPlanShouldContent(String should,String date) {
		mTvShouldPayMoney.setText(should);
		mTvShouldPayDate.setText(date);
	}
	
	/**
	 * The paid row ends up visible only when date is non-empty and money is non-empty and not the
	 * literal "0.00". Money "0.00" with a date hides it, while "0.0" shows it because the test is
	 * a plain string compare. An empty date leaves the row's visibility as it was.
	 */
	public void setLoanPlanHadContent(String money,String date,String bankName,String bankNo) {
		if (!TextUtils.isEmpty(date)) {
			mRlHadPay.setVisibility(View.VISIBLE);
			mTvHadPayDate.setText(date);
			if (!TextUtils.isEmpty(money)&&!money.equals("0.00")) {
				mRlHadPay.setVisibility(View.VISIBLE);
				mTvHadPayMoney.setText(money);
			}else {
				mRlHadPay.setVisibility(View.GONE);
			}
		}
		// The bank section is shown only for a non-empty bankName; the card number row is then
		// hidden when bankNo is empty.
		if (!TextUtils.isEmpty(bankName)) {
			mTvDeduction.setVisibility(View.VISIBLE);
			mRlBank.setVisibility(View.VISIBLE);
			mTvBankName.setText(bankName);
			if (TextUtils.isEmpty(bankNo)) {
				mTvBankNo.setVisibility(View.GONE);
			}else {
				mTvBankNo.setVisibility(View.VISIBLE);
				mTvBankNo.setText(bankNo);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		// type 1 or a product type shows the product layout, anything else the loan plan layout
		if (mType == 1 || mType == TYPE_PRODUCT_EAQUAL || mType == TYPE_PRODUCT_FIX) {
			view = inflater.inflate(R.layout.loan_dialog_confirm_product_layout, null);
			mTvFix1 = (TextView)view.findViewById(R.id.txt_product_fix);
			mTvFix2 = (TextView)view.findViewById(R.id.txt_product_fix2);
			mTvFix1Money = (TextView)view.findViewById(R.id.txt_product_fix_money);
			mTvFix2Money = (TextView)view.findViewById(R.id.txt_product_fix2_money);
			txtTitle = (TextView) view.findViewById(R.id.tv_product_dialog_title);
			btnOk = (Button) view.findViewById(R.id.btn_product_dialog_ok);
		}else {
			view = inflater.inflate(R.layout.loan_dialog_confirm_loan_plan_layout, null);
			txtTitle = (TextView) view.findViewById(R.id.tv_loan_plan_dialog_title);
			mTvDeduction = (TextView) view.findViewById(R.id.tv_deduction);
			mTvBankNo = (TextView) view.findViewById(R.id.tv_bank_card_no);
			mTvBankName = (TextView) view.findViewById(R.id.tv_bank_card_name);
			mRlBank = (RelativeLayout) view.findViewById(R.id.rl_bank_card);
			mRlShouldPay = (RelativeLayout) view.findViewById(R.id.rl_should_pay);
			mTvShouldPayMoney = (TextView) view.findViewById(R.id.tv_should_pay_money);
			mTvShouldPayDate = (TextView) view.findViewById(R.id.tv_should_pay_date);
			mTvHadPayMoney = (TextView) view.findViewById(R.id.tv_had_pay_money);
			mTvHadPayDate = (TextView) view.findViewById(R.id.tv_had_pay_date);
			mRlHadPay = (RelativeLayout) view.findViewById(R.id.rl_had_pay);
			btnOk = (Button) view.findViewById(R.id.btn_loan_pay_dialog_ok);
		}

		btnOk.setOnClickListener(this);
		int screenWith = (int) getContext().getResources().getDimension(R.dimen.loan_dialog_exist_margin_lr);
		// The margin is taken five times, e.g. with a 1080 px screen and a 48 px margin the width
		// is 1080 - 240 = 840 px.
		int allWith = screenWith * 5;
		int mWithSize = DeviceUtil.mWidth - allWith;
		setContentView(view, new ViewGroup.LayoutParams(mWithSize, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onClick(View v) {
		// btnOk is the only view with this handler. Without a listener a click neither reports nor
		// dismisses, though back key and outside touch still cancel unless setMCancleable(false)
		// was called.
		if (null != mListener) {
			if (v == btnOk) {
				mListener.btnOk(v, -1);
			}
			dismiss();
		}
	}

}
