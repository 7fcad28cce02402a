/*
 * Bottom-anchored single-column wheel picker dialog shared by many form fields, such as loan type,
 * bank, work state, education, relation and position, which reports the picked value through an
 * IDialogButtonListener. The caller shows the dialog so that onCreate binds the views. It then
 * calls updateType to store mType and set the title, fills the wheel with one of the setInfo
 * methods, and can preselect with setSelectInfo. On confirm, onClick uses mType to choose which
 * adapter field to read at the wheel's current index. Entity types send an object, and string
 * types send text together with either tag or -1.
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
import com.galnotor.android.component.datepicker.adapter.LoanBankAdapter;
import com.galnotor.android.component.datepicker.adapter.LoanStrAdapter;
import com.galnotor.android.component.datepicker.adapter.LoanTypeAdapter;
import com.galnotor.android.component.datepicker.adapter.LoanWorkStateAdapter;
import com.galnotor.android.component.datepicker.view.LoanWheelView;
import com.galnotor.android.entity.LoanPBankEntity;
import com.galnotor.android.entity.LoanPLoanTypeEntity;
import com.galnotor.android.entity.LoanPWorkStateEntity;
import com.galnotor.android.entity.LoanVTypeEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.common.util.DeviceUtil;

import java.util.List;

public class LoanDialogSelectSingle extends Dialog implements View.OnClickListener {

	private final String TAG = "DialogSelectSingle";

	/**
	 * These values pick, in updateType, the title resource and, in onClick and setSelectInfo, the
	 * adapter read; any other value leaves the title unchanged and makes confirm only dismiss the
	 * dialog.
	 */
	public static final int TYPE_LOANTYPE = 100;// 代款类型
	public static final int TYPE_BANKTYPE = 101;// 银行类型
	public static final int TYPE_WORKSTATE = 102;// 工作状态
	public static final int TYPE_DEGRESS = 103;// 教育
	public static final int TYPE_OCC = 104;// 工作类型
	public static final int TYPE_RELA = 105;// 亲属关系
	public static final int TYPE_HOUSESTATUS = 106;// 房产状态
	public static final int TYPE_POS = 107;// 职位
	public static final int TYPE_MARRIAGE = 108;// 婚姻状态
	public static final int TYPE_SCHOOL_LENGTH = 109;// 学制
	public static final int TYPE_FUND_PARTY = 110;// 资金方
	public static final int TYPE_ORDER_STATE = 111;// 订单状态
	public static final int TYPE_HKTATUS = 112;// 户口
	public static final int TYPE_DEGRESS2 = 113;// 教育
	public static final int TYPE_CARD = 114;// 运营商卡

	private LoanWheelView mWheel;

	private TextView btnOk;

	private TextView txtTitle;

	private TextView txtCancel;

	/**
	 * Receives the callbacks; while it is null, both buttons are ignored and the dialog is not
	 * dismissed by them.
	 */
	private IDialogButtonListener mListener;

	/**
	 * Each adapter field is set only by its matching setInfo method and is null until then. In
	 * that case, confirm sends null for the bank and work-state types, a wrapper with a null
	 * loanType for the loan type, and an empty string for the string types.
	 */
	private LoanTypeAdapter mAdapterLoanType;

	private LoanBankAdapter mAdapterBank;

	private LoanWorkStateAdapter mAdapterWorkState;

	private LoanStrAdapter mAdapterDegress;

	private LoanStrAdapter mAdapterWorkDes;

	private LoanStrAdapter mAdapterRela;

	private LoanStrAdapter mAdapterPos;

	private LoanStrAdapter mAdapterFund;

	private LoanStrAdapter mAdapterState;

	/** 类型 */
	private int mType;

	/**
	 * Set through setTag before confirming; it becomes the second btnOk argument for TYPE_RELA,
	 * TYPE_CARD, TYPE_HOUSESTATUS, TYPE_POS, TYPE_SCHOOL_LENGTH, TYPE_MARRIAGE, TYPE_FUND_PARTY,
	 * TYPE_ORDER_STATE and TYPE_HKTATUS, while the remaining types send -1.
	 */
	private int tag;

	public void setTag(int tag) {
		this.tag = tag;
	}

	public LoanDialogSelectSingle(Context context) {
		super(context);
		init();
	}

	public LoanDialogSelectSingle(Context context, int theme) {
		super(context, theme);
		init();
	}

	/**
	 * Runs from both constructors, before onCreate, so gravity, animation and outside-touch cancel
	 * apply from the first show.
	 */
	private void init() {
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.loan_popwin_animation);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Writes to txtTitle, which exists only after onCreate, so call it once the dialog has been
	 * created. TYPE_CARD and TYPE_DEGRESS2 get their own titles even though they read the same
	 * adapters as TYPE_RELA and TYPE_DEGRESS.
	 */
	public void updateType(int type) {
		mType = type;
		String title = "";
		switch (type) {
		case TYPE_LOANTYPE:
			title = getContext().getResources().getString(
					R.string.loan_first_dialog_loantype_title);
			break;
		case TYPE_BANKTYPE:
			title = getContext().getResources().getString(
					R.string.loan_second_dialog_banktype_title);
			break;
		case TYPE_WORKSTATE:
			title = getContext().getResources().getString(
					R.string.loan_second_dialog_workstate_title);
			break;
		case TYPE_DEGRESS:
			title = getContext().getResources().getString(
					R.string.loan_second_dialog_degress_title);
			break;
		case TYPE_OCC:
			title = getContext().getResources().getString(
					R.string.loan_second_workType);
			break;
		case TYPE_RELA:
			title = getContext().getResources().getString(
					R.string.loan_relationship);
			break;
		case TYPE_CARD:
			title = getContext().getResources().getString(R.string.loan_contatway_title_wifi_card_name);
			break;
		case TYPE_HOUSESTATUS:
			title = getContext().getResources().getString(
					R.string.loan_kezhancard_tips_house_status);
			break;
		case TYPE_POS:
			title = getContext().getResources().getString(
					R.string.loan_kezhancard_tips_pos);
			break;
		case TYPE_MARRIAGE:
			title = getContext().getResources().getString(
					R.string.loan_kezhancard_tips_marital_status);
			break;
		case TYPE_SCHOOL_LENGTH:
			title = getContext().getResources().getString(
					R.string.loan_second_work_desc_school_length_title);
			break;
		case TYPE_FUND_PARTY:
			title = getContext().getResources().getString(
					R.string.loan_dialog_fund_party_title);
			break;
		case TYPE_ORDER_STATE:
			title = getContext().getResources().getString(
					R.string.loan_dialog_order_state_title);
			break;
		case TYPE_HKTATUS:
			title = getContext().getResources().getString(
					R.string.loan_kezhancard_tips_hk_status);
			break;
		case TYPE_DEGRESS2:
			title = getContext().getResources().getString(
					R.string.loan_degree_title_xueli);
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
		// Inflates the same loan_single_select_dialog layout as LoanDialogSelectCourse, so the
		// view ids text_ok, text_title, text_cancel and wheel_first must exist in it.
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

		// Width comes from DeviceUtil.mWidth and height from the loan_datepicker_height dimension,
		// truncated from float pixels to int.
		int width = DeviceUtil.mWidth;
		int height = (int) (getContext().getResources().getDimension(
				R.dimen.loan_datepicker_height));
		setContentView(view, new ViewGroup.LayoutParams(width, height));
		getWindow().setGravity(Gravity.BOTTOM);
	}

	/**
	 * Every setInfo method needs mWheel from onCreate and installs a fresh adapter on it, so the
	 * last one called decides what the wheel shows. onClick, however, reads the adapter chosen by
	 * mType.
	 */
	public void setInfoLoanType(List<LoanPLoanTypeEntity> list) {
		mAdapterLoanType = new LoanTypeAdapter(getContext(), list);
		mWheel.setViewAdapter(mAdapterLoanType);
	}

	public void setInfoBankType(List<LoanPBankEntity> list) {
		mAdapterBank = new LoanBankAdapter(getContext(), list);
		mWheel.setViewAdapter(mAdapterBank);
	}

	public void setInfoWorkState(List<LoanPWorkStateEntity> list) {
		mAdapterWorkState = new LoanWorkStateAdapter(getContext(), list);
		mWheel.setViewAdapter(mAdapterWorkState);
	}

	/**
	 * Fills the adapter read by both TYPE_DEGRESS and TYPE_DEGRESS2.
	 */
	public void setInfoDegress(List<String> list) {
		mAdapterDegress = new LoanStrAdapter(getContext(), list);
		mWheel.setViewAdapter(mAdapterDegress);
	}

	public void setInfoWorkDes(List<String> list) {
		mAdapterWorkDes = new LoanStrAdapter(getContext(), list);
		mWheel.setViewAdapter(mAdapterWorkDes);
	}

	/**
	 * Fills the adapter that onClick and setSelectInfo read for TYPE_RELA, TYPE_CARD,
	 * TYPE_HOUSESTATUS, TYPE_SCHOOL_LENGTH, TYPE_MARRIAGE and TYPE_HKTATUS, so all of those fields
	 * are loaded through this method.
	 */
	public void setInfoRela(List<String> list) {
		mAdapterRela = new LoanStrAdapter(getContext(), list);
		mWheel.setViewAdapter(mAdapterRela);
	}

	public void setInfoPos(List<String> list) {
		mAdapterPos = new LoanStrAdapter(getContext(), list);
		mWheel.setViewAdapter(mAdapterPos);
	}

	public void setInfoFundParty(List<String> list) {
		mAdapterFund = new LoanStrAdapter(getContext(), list);
		mWheel.setViewAdapter(mAdapterFund);
	}

	public void setInfoOrderState(List<String> list) {
		mAdapterState = new LoanStrAdapter(getContext(), list);
		mWheel.setViewAdapter(mAdapterState);
	}

	@Override
	public void onClick(View v) {

		if (mListener != null) {
			// Both buttons end in dismiss(); only a confirm sends a value, and a type with no case
			// sends nothing.
			if (v == btnOk) {
				switch (mType) {
				// The selected loan type is wrapped by buildVEntity, so the listener gets a
				// LoanVTypeEntity rather than the raw entity; without an adapter the wrapper is
				// still sent, holding null.
				case TYPE_LOANTYPE:
					int cur = mWheel.getCurrentItem();
					LoanPLoanTypeEntity type = null;
					Object object = null;
					if (mAdapterLoanType != null) {
						type = mAdapterLoanType.getItemByPos(cur);
						object = type;
					}
					LoanVTypeEntity vEntity = buildVEntity(type);
					// 点击了确定按钮
					mListener.btnOk(vEntity, -1);
					break;
				// The bank and work-state cases pass the raw entity from their adapters, or null
				// when no adapter is set.
				case TYPE_BANKTYPE:
					int cur2 = mWheel.getCurrentItem();
					Object object2 = null;
					if (mAdapterBank != null) {
						object2 = mAdapterBank.getItemByPos(cur2);
					}
					mListener.btnOk(object2, -1);
					break;
				case TYPE_WORKSTATE:
					int cur3 = mWheel.getCurrentItem();
					Object object3 = null;
					if (mAdapterWorkState != null) {
						object3 = mAdapterWorkState.getItemByPos(cur3);
					}
					mListener.btnOk(object3, -1);
					break;
				case TYPE_DEGRESS:
					int cur4 = mWheel.getCurrentItem();
					String degress = "";
					if (mAdapterDegress != null) {
						degress = mAdapterDegress.getItemByPos(cur4);
					}
					mListener.btnOk(degress, -1);
					break;
				case TYPE_OCC:
					int cur5 = mWheel.getCurrentItem();
					String workdegress = "";
					if (mAdapterWorkDes != null) {
						workdegress = mAdapterWorkDes.getItemByPos(cur5);
					}
					mListener.btnOk(workdegress, -1);
					break;
				case TYPE_RELA:
				// TYPE_CARD shares this branch with TYPE_RELA, so both read mAdapterRela and send
				// tag.
				case TYPE_CARD:
					int cur6 = mWheel.getCurrentItem();
					String rela = "";
					if (mAdapterRela != null) {
						rela = mAdapterRela.getItemByPos(cur6);
					}
					mListener.btnOk(rela, tag);
					break;
				// The house-status, school-length, marriage and hukou cases below also read
				// mAdapterRela and differ only in their local variable names.
				case TYPE_HOUSESTATUS:
					int cur6_1 = mWheel.getCurrentItem();
					String houseStatus = "";
					if (mAdapterRela != null) {
						houseStatus = mAdapterRela.getItemByPos(cur6_1);
					}
					mListener.btnOk(houseStatus, tag);
					break;
				case TYPE_POS:
					int cur7 = mWheel.getCurrentItem();
					String pos = "";
					if (mAdapterPos != null) {
						pos = mAdapterPos.getItemByPos(cur7);
					}
					mListener.btnOk(pos, tag);
					break;
				case TYPE_SCHOOL_LENGTH:
					int cur8 = mWheel.getCurrentItem();
					String length = "";
					if (mAdapterRela != null) {
						length = mAdapterRela.getItemByPos(cur8);
					}
					mListener.btnOk(length, tag);
					break;
				case TYPE_MARRIAGE:
					int cur9 = mWheel.getCurrentItem();
					String marriage = "";
					if (mAdapterRela != null) {
						marriage = mAdapterRela.getItemByPos(cur9);
					}
					mListener.btnOk(marriage, tag);
					break;
				case TYPE_FUND_PARTY:
					int cur10 = mWheel.getCurrentItem();
					String party = "";
					if (mAdapterFund != null) {
						party = mAdapterFund.getItemByPos(cur10);
					}
					mListener.btnOk(party, tag);
					break;
				case TYPE_ORDER_STATE:
					int cur11 = mWheel.getCurrentItem();
					String shen = "";
					if (mAdapterState != null) {
						shen = mAdapterState.getItemByPos(cur11);
					}
					mListener.btnOk(shen, tag);
					break;
				case TYPE_HKTATUS:
					int cur12 = mWheel.getCurrentItem();
					String hukou = "";
					if (mAdapterRela != null) {
						hukou = mAdapterRela.getItemByPos(cur12);
					}
					mListener.btnOk(hukou, tag);
					break;
				// TYPE_DEGRESS2 reads the same adapter as TYPE_DEGRESS and, like it, sends -1
				// instead of tag.
				case TYPE_DEGRESS2:
					int cur13 = mWheel.getCurrentItem();
					String degress2 = "";
					if (mAdapterDegress != null) {
						degress2 = mAdapterDegress.getItemByPos(cur13);
					}
					mListener.btnOk(degress2, -1);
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

	/**
	 * Called only for TYPE_LOANTYPE on confirm; the argument may be null, which yields a wrapper
	 * with a null loanType.
	 */
	private LoanVTypeEntity buildVEntity(LoanPLoanTypeEntity type) {
		LoanVTypeEntity vEntity = new LoanVTypeEntity();
		vEntity.loanType = type;
		return vEntity;
	}

	/**
	 * Finds the position of title in the adapter that matches mType, using the same mapping as
	 * onClick. TYPE_DEGRESS2 has no case here, so its curPos stays -1.
	 */
	public void setSelectInfo(String title) {
		int curPos = -1;
		switch (mType) {
		case TYPE_LOANTYPE:
			if (mAdapterLoanType != null) {
				curPos = mAdapterLoanType.getIndexByInfo(title);
			}
			break;
		case TYPE_BANKTYPE:
			if (mAdapterBank != null) {
				curPos = mAdapterBank.getIndexByInfo(title);
			}
			break;
		case TYPE_WORKSTATE:
			if (mAdapterWorkState != null) {
				curPos = mAdapterWorkState.getIndexByInfo(title);
			}
			break;
		case TYPE_DEGRESS:
			if (mAdapterDegress != null) {
				curPos = mAdapterDegress.getIndexByInfo(title);
			}
			break;
		case TYPE_OCC:
			if (mAdapterWorkDes != null) {
				curPos = mAdapterWorkDes.getIndexByInfo(title);
			}
			break;
		case TYPE_RELA:
		case TYPE_CARD:
			if (mAdapterRela != null) {
				curPos = mAdapterRela.getIndexByInfo(title);
			}
			break;
		case TYPE_HOUSESTATUS:
			if (mAdapterRela != null) {
				curPos = mAdapterRela.getIndexByInfo(title);
			}
			break;
		case TYPE_POS:
			if (mAdapterPos != null) {
				curPos = mAdapterPos.getIndexByInfo(title);
			}
			break;
		case TYPE_SCHOOL_LENGTH:
			if (mAdapterRela != null) {
				curPos = mAdapterRela.getIndexByInfo(title);
			}
			break;
		case TYPE_MARRIAGE:
			if (mAdapterRela != null) {
				curPos = mAdapterRela.getIndexByInfo(title);
			}
			break;
		case TYPE_FUND_PARTY:
			if (mAdapterFund != null) {
				curPos = mAdapterFund.getIndexByInfo(title);
			}
			break;
		case TYPE_ORDER_STATE:
			if (mAdapterState != null) {
				curPos = mAdapterState.getIndexByInfo(title);
			}
			break;
		case TYPE_HKTATUS:
			if (mAdapterRela != null) {
				curPos = mAdapterRela.getIndexByInfo(title);
			}
			break;
		default:
			break;
		}
		// Only an index above 0 moves the wheel: a result of 2 calls setCurrentItem(2), while 0 or
		// -1 leaves the current position unchanged.
		if (curPos > 0) {
			mWheel.setCurrentItem(curPos);
		}
	}
}
