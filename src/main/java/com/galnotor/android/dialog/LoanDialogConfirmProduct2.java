/*
 * Shows a centered dialog listing loan items in a vertical RecyclerView, with totals and a rate
 * line above it and a close icon. setContent fills views created in onCreate, so it must run after
 * the dialog is shown. It then shows either the list or an empty-state text.
 */
package com.galnotor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotor.android.R;
import com.galnotor.android.adapter.LoanProductAdapter;
import com.galnotor.android.component.OrderItemDecoration;
import com.galnotor.android.entity.LoanCalCulator;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.util.DisplayUtils;
import com.galnotor.common.util.DeviceUtil;

public class LoanDialogConfirmProduct2 extends Dialog{

	private TextView tv_m1;
	private TextView tv_m2;
	private ImageView imgClose;
	private TextView tvNo;
	private RecyclerView rv;
	private LoanProductAdapter loanProductAdapter;
	private IDialogButtonListener mListener;

	public LoanDialogConfirmProduct2(Context context, int theme) {
		super(context, theme);
		init();
	}

	public LoanDialogConfirmProduct2(Context context) {
		super(context);
		init();
	}

	private void init() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.loan_dialog_confirm_product, null);

		tv_m1 = (TextView) view.findViewById(R.id.tv_m1);
		tv_m2 = (TextView) view.findViewById(R.id.tv_m2);
		tvNo = (TextView) view.findViewById(R.id.tvNo);
		rv = (RecyclerView) view.findViewById(R.id.rv);
		LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
		rv.setLayoutManager(linearLayoutManager);
		// The same 10 dp value, converted to pixels, is passed as both decoration arguments.
		rv.addItemDecoration(new OrderItemDecoration(DisplayUtils.dip2px(getContext(),10.0F),DisplayUtils.dip2px(getContext(),10.0F)));
		imgClose = (ImageView) view.findViewById(R.id.img_close);
		// The close icon dismisses directly, with no listener involved.
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		int screenWith = (int) getContext().getResources().getDimension(R.dimen.loan_dialog_exist_margin_lr);
		// Five margins are taken off the screen width, the same sizing as
		// LoanDialogConfirmProduct.
		int allWith = screenWith * 5;
		int mWithSize = DeviceUtil.mWidth - allWith;
		setContentView(view, new ViewGroup.LayoutParams(mWithSize, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The list shows only when calCulator is non-null and loanNos has at least one entry.
	 * Otherwise the list is hidden, tvNo is shown, and tv_m1 and tv_m2 keep their old text. Each
	 * call builds a new adapter over loanNos, replacing the earlier one. The totals and rate are
	 * joined into the labels exactly as the fields hold them.
	 */
	public void setContent(LoanCalCulator calCulator){
		if(calCulator!=null&&calCulator.loanNos!=null&&calCulator.loanNos.size()>0){
			tvNo.setVisibility(View.GONE);
			rv.setVisibility(View.VISIBLE);
			tv_m1.setText("总本金：￥"+calCulator.totalPrcpAmt+" + 总服务费：￥"+calCulator.totalNormIntAmt);
			tv_m2.setText("年化利率："+calCulator.rate);
			loanProductAdapter=new LoanProductAdapter(calCulator.loanNos,getContext());
			loanProductAdapter.notifyDataSetChanged();
			rv.setAdapter(loanProductAdapter);
		}else {
			rv.setVisibility(View.GONE);
			tvNo.setVisibility(View.VISIBLE);
		}
	}

}
