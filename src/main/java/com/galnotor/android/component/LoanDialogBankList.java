/*
 * Bottom-anchored dialog that lists bank cards through a CashBankListAdapter in one of two modes
 * held in mType. The type given to the constructor picks the layout in onCreate: a pay header with
 * close and OK for TYPE_PAY, a plain title bar otherwise. setInfo builds the adapter on its first
 * call and only swaps the list afterwards. Close, OK and the pay header's close all report through
 * one IDialogButtonListener, which is also handed to the adapter, so setIItemListener must come
 * before the first setInfo. Views exist only after onCreate, so updateType and setInfo belong
 * after the dialog is created.
 */
package com.galnotor.android.component;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.adapter.CashBankListAdapter;
import com.galnotor.android.entity.LoanPBankEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.common.util.DeviceUtil;

import java.util.List;

public class LoanDialogBankList extends Dialog implements View.OnClickListener {
	/**
	 * Source codes passed as iSrc to IDialogButtonListener.btnOk so the receiver can tell what
	 * triggered the callback.
	 */
	public final static int SRC_IMG_CLOSE = 1;
	public final static int SRC_BTN_OK = 2;
	public final static int SRC_ITEM = 3;
	
	public final static int TYPE_BANKCARD = 0;//银行卡信息页
	public final static int TYPE_PAY = 1;
	
	private ListView mListView;
	private CashBankListAdapter mAdapter;
	private TextView mTxtTitle;
	private ImageView mImgClose;
	
	private RelativeLayout mRelaTitle;
	
	private Button btnOk;
	
	private LoanTopTxtTips mHeaderView;
	
	private LoanBankListRelaHeader mRelaHeader;
	
	private IDialogButtonListener mItemListener;
	
	private int mType;//用在哪个页面标志
	
	/**
	 * Forwards a close from the pay-mode header as SRC_IMG_CLOSE with a null object, so the caller
	 * handles it like a tap on the close image.
	 */
	private IDialogButtonListener mRelaHeaderListener = new IDialogButtonListener(){
		@Override
		public void btnOk(Object obj, int iSrc) {
			if(mItemListener != null){
				mItemListener.btnOk(null, LoanDialogBankList.SRC_IMG_CLOSE);
			}
		}};
	
	public LoanDialogBankList(Context context, int theme) {
		super(context, theme);
		init();
	}

	public LoanDialogBankList(Context context, int style, int type) {
		super(context, style);
		this.mType = type;
		init();
	}

	/**
	 * Gravity is set again after setContentView in onCreate. Back press and outside touch dismiss
	 * the dialog until TYPE_PAY turns both off.
	 */
	private void init() {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.loan_popwin_animation);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Dereferences mImgClose, btnOk and mTxtTitle, which are assigned in onCreate. Only
	 * visibility, title and cancelability change here; the header and height chosen in onCreate
	 * stay as they were. TYPE_BANKCARD leaves the title text unchanged because strTitle stays
	 * null.
	 */
	public void updateType(int type){
		this.mType = type;
		String strTitle = null;
		
		switch (mType) {
		case TYPE_BANKCARD:
			mImgClose.setVisibility(View.GONE);
			btnOk.setVisibility(View.GONE);
			break;
		case TYPE_PAY:
			mImgClose.setVisibility(View.VISIBLE);
			btnOk.setVisibility(View.VISIBLE);
			strTitle = getContext().getString(R.string.loan_rebind_card_select);
			setCancelable(false);
			setCanceledOnTouchOutside(false);
			// The adapter may not exist yet; in that case setInfo applies the same updateType(1)
			// when it builds the adapter in pay mode.
			if(mAdapter != null){
				mAdapter.updateType(1);
				mAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
		
		if(!TextUtils.isEmpty(strTitle)){
			mTxtTitle.setText(strTitle);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.cash_dialog_banklist_layout, null);
		
		mRelaHeader = (LoanBankListRelaHeader) view.findViewById(R.id.loan_rela_header);
		mRelaTitle = (RelativeLayout) view.findViewById(R.id.rela_title);
		mImgClose = (ImageView) view.findViewById(R.id.img_close);
		mImgClose.setOnClickListener(this);
		mTxtTitle = (TextView) view.findViewById(R.id.title);
		mListView = (ListView) view.findViewById(R.id.dialog_bank_listview);
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(this);
		// Width is the device width from DeviceUtil, and pay mode takes the smaller height
		// dimension.
		int iWidth = DeviceUtil.mWidth;
		int iHeight = 0;
		if(mType == TYPE_PAY){
			iHeight = (int) getContext().getResources().getDimension(R.dimen.cash_bind_card_dialog_height_min);
			mRelaTitle.setVisibility(View.GONE);
			mRelaHeader.setVisibility(View.VISIBLE);
			mRelaHeader.setIItemListener(mRelaHeaderListener);
		}else{
			mRelaHeader.setVisibility(View.GONE);
			mRelaTitle.setVisibility(View.VISIBLE);
			iHeight = (int) getContext().getResources().getDimension(R.dimen.cash_bind_card_dialog_height);
		}
		setContentView(view, new ViewGroup.LayoutParams(iWidth,iHeight));
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
	}
	
	/**
	 * @param listBankInfo
	 * @param strMoney 借款金额
	 */
	public void setInfo(List<LoanPBankEntity> listBankInfo, String strMoney){
		// The first call creates the adapter and passes it the item listener as it stands at that
		// moment. Later calls only replace the list and ignore strMoney.
		if(mAdapter == null){
			mAdapter = new CashBankListAdapter(listBankInfo);
			mAdapter.setType(11);
			mAdapter.setIItemListener(mItemListener);
			
			if(mType == TYPE_PAY){
				mAdapter.updateType(1);
			}
			
			// The money header is added only when an amount is given, and before setAdapter.
			if(!TextUtils.isEmpty(strMoney)){
				mHeaderView = new LoanTopTxtTips(getContext());
				mListView.addHeaderView(mHeaderView);
				mRelaHeader.updateMoney(strMoney);
			}
			
			mListView.setAdapter(mAdapter);
		}else{
			mAdapter.reSetList(listBankInfo);
		}
	}
	
	/**
	 * Inserts the new card at position 0; does nothing before the first setInfo.
	 */
	public void addBankCheckInfoEntity(LoanPBankEntity newBank){
		if(mAdapter != null){
			getSelectBankEntity();
			mAdapter.addItem(0, newBank);
		}
	}
	
	public LoanPBankEntity getAddBankInfo(){
		List<LoanPBankEntity> listDatas = mAdapter.getList();
		if(listDatas != null && listDatas.size() > 0){
			LoanPBankEntity bankInfo = null;
			for(int idx = 0; idx < listDatas.size(); idx ++ ){
				bankInfo = listDatas.get(idx);
			}
		}
		return null;
	}
	
	/**
	 * 获取当前选中的银行卡（多张选中时取最后一张）
	 */
	public LoanPBankEntity getSelectBankEntity(){
		// Walks the whole list and skips nulls, so the last selected entry wins: for [A selected,
		// null, B selected] it returns B. Returns null when nothing is selected or the list is
		// empty. mAdapter is created only by setInfo, so that must have run.
		List<LoanPBankEntity> listDatas = mAdapter.getList();
		LoanPBankEntity bankSel = null;
		if(listDatas != null && listDatas.size() > 0){
			LoanPBankEntity bankInfo = null;
			for(int idx = 0; idx < listDatas.size(); idx ++ ){
				bankInfo = listDatas.get(idx);
				if(bankInfo  == null){
					continue;
				}
				
				if(bankInfo.vIsSelected){
					bankSel = bankInfo;
				}
			}
		}
		return bankSel;
	}

	/**
	 * Same as setInfo without an amount, so no money header is added on the first call.
	 */
	public void setInfo(List<LoanPBankEntity> listBankInfo){
		setInfo(listBankInfo, null);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps on close and OK do nothing. The early return keeps one tap
		// from reporting two sources.
		if(mItemListener != null){
			if(v == mImgClose){
				mItemListener.btnOk(null, LoanDialogBankList.SRC_IMG_CLOSE);
				return;
			}
			
			if(v == btnOk){
				mItemListener.btnOk(null, LoanDialogBankList.SRC_BTN_OK);
			}
		}
	}
	
	public void setIItemListener(IDialogButtonListener listener){
		this.mItemListener = listener;
	}
	
	/**
	 * Redraws the rows after entities change in place, e.g. vIsSelected; does nothing before
	 * setInfo.
	 */
	public void notifyDataChange(){
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
	}
	
}
