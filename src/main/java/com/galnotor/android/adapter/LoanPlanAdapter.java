/*
 * Binds a list of MyLoanEntity repayment entries to RecyclerView rows showing the amount, due date
 * and status text. A pay button shows only for entries with isShowBtn set, and the divider line is
 * hidden on the final row. Taps on the button and on the whole row both go to the same
 * RecyclerViewItemClickListener with the row position; the clicked view tells the two apart.
 */
package com.galnotor.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotor.android.R;
import com.galnotor.android.entity.MyLoanEntity;
import com.galnotor.android.listener.RecyclerViewItemClickListener;

import java.util.ArrayList;

public class LoanPlanAdapter extends RecyclerView.Adapter<LoanPlanAdapter.LoanPlanViewHolder> {

    private RecyclerViewItemClickListener mListener;
    private Context mContext;
    private ArrayList<MyLoanEntity> mList;

    /**
     * data is an untyped ArrayList stored as the MyLoanEntity list, so its elements must be
     * MyLoanEntity or binding fails with a cast error; the activity serves as the context for
     * inflation and resources.
     */
    public LoanPlanAdapter(ArrayList data, Activity context, RecyclerViewItemClickListener mListener) {
        mList = data;
        mContext = context;
        this.mListener = mListener;
    }

    @Override
    public LoanPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_loan_plan, parent, false);
        return new LoanPlanViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(LoanPlanViewHolder holder, final int position) {
        MyLoanEntity entity = mList.get(position);
        // repay_need is substituted into the order_detail_borrow format string, which must take
        // one argument of a type String.format accepts for it.
        String borrow = String.format(mContext.getResources().getString(R.string.order_detail_borrow), entity.repay_need);
        holder.mTvMoney.setText(borrow);
        holder.mTvDate.setText(entity.should_repay_date);
        holder.mTvStatus.setText(entity.status_desp);
        // Both branches set visibility explicitly because holders are recycled: a row that hid the
        // button would otherwise leave it hidden for the next entry bound to that holder.
        if (entity.isShowBtn) {
            holder.mBtnPay.setVisibility(View.VISIBLE);
        }else{
            holder.mBtnPay.setVisibility(View.GONE);
        }
        // Only the row at index size - 1 hides its divider; the else branch restores it for
        // recycled holders that previously showed the last row.
        if (position == mList.size()-1) {
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }

        // position is the value captured at bind time, so the listener receives the index as of
        // this bind.
        holder.mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.clickListener(v, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.clickListener(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public static class LoanPlanViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvMoney;
        public TextView mTvDate;
        public Button mBtnPay;
        public TextView mTvStatus;
        public View line;

        public LoanPlanViewHolder(View itemView) {
            super(itemView);
            mTvMoney = (TextView) itemView.findViewById(R.id.tv_loan_plan_money);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_loan_plan_time);
            mBtnPay = (Button) itemView.findViewById(R.id.btn_loan_plan_pay);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_loan_plan_status);
            line = itemView.findViewById(R.id.item_plan_line);
        }
    }
}
