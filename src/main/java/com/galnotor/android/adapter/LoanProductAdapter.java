package com.galnotor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotor.android.R;
import com.galnotor.android.entity.LoanCal;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * RecyclerView adapter for the installments of a loan calculation: one row per installment with
 * its number, principal and service fee (in yuan).
 */
public class LoanProductAdapter extends RecyclerView.Adapter<LoanProductAdapter.LoanProductViewHolder> {

    private ArrayList<LoanCal> mList;
    private Context mContext;

    public LoanProductAdapter(ArrayList<LoanCal> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public LoanProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.loan_product_item_layout, parent, false);
        return new LoanProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoanProductViewHolder holder, int position) {
        LoanCal entity = mList.get(position);
        holder.mTvNo.setText(mContext.getResources().getString(R.string.loan_product_item_no, entity.perdNo));
        holder.mTvPrcp.setText(mContext.getResources().getString(R.string.loan_product_item_prcp, fenToYuan(entity.psPrcpAmt)));
        holder.mTvInt.setText(mContext.getResources().getString(R.string.loan_product_item_int, fenToYuan(entity.psNormIntAmt)));
    }

    /**
     * The installment amounts come in fen (LoanCal): "193249" is shown as "1932.49". Text that is
     * not a whole number is shown as it came.
     */
    private static String fenToYuan(String fen) {
        try {
            return BigDecimal.valueOf(Long.parseLong(fen.trim()), 2).toPlainString();
        } catch (RuntimeException e) {
            return fen;
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public static class LoanProductViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvNo;
        public TextView mTvPrcp;
        public TextView mTvInt;

        public LoanProductViewHolder(View itemView) {
            super(itemView);
            mTvNo = (TextView) itemView.findViewById(R.id.tv_product_no);
            mTvPrcp = (TextView) itemView.findViewById(R.id.tv_product_prcp);
            mTvInt = (TextView) itemView.findViewById(R.id.tv_product_int);
        }
    }
}
