/*
 * Binds OrderEntity entries to RecyclerView rows showing the formatted amount, organisation name,
 * order id and status text. Only the row as a whole is clickable, and a tap passes the view and
 * the bound position to the RecyclerViewItemClickListener given at construction. The list is held
 * as given and read directly, so it must be non-null before the RecyclerView asks for a count.
 */
package com.galnotor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotor.android.R;
import com.galnotor.android.entity.OrderEntity;
import com.galnotor.android.listener.RecyclerViewItemClickListener;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    private RecyclerViewItemClickListener mListener;
    private Context mContext;
    private ArrayList<OrderEntity> mList;

    /**
     * data is an untyped ArrayList taken as the OrderEntity list; non-OrderEntity elements would
     * fail with a cast error when bound.
     */
    public OrderAdapter(ArrayList data, Context context, RecyclerViewItemClickListener mListener) {
        mList = data;
        mContext = context;
        this.mListener = mListener;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_order_layout, parent, false);
        return new OrderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {
        OrderEntity entity = mList.get(position);
        // money fills the single placeholder of order_detail_borrow, the same format string the
        // repayment plan rows use.
        String borrow = String.format(mContext.getResources().getString(R.string.order_detail_borrow), entity.money);
        holder.mTvOrderFee.setText(borrow);
        holder.mTvSchoolName.setText(entity.org_name);
        // entity.id is shown as the order number and must be text setText accepts, here a String.
        holder.mTvOrderNo.setText(entity.id);
        holder.mTvStatus.setText(entity.statusDesc);

        // The listener gets the position captured at bind time; a null listener would fail only
        // when a row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.clickListener(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads size directly, so a null list passed to the constructor fails here.
        return mList.size();
    }


    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvOrderNo;
        public TextView mTvSchoolName;
        public TextView mTvOrderFee;
        public TextView mTvStatus;

        public OrderViewHolder(View itemView) {
            super(itemView);
            mTvOrderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
            mTvSchoolName = (TextView) itemView.findViewById(R.id.tv_order_school_name);
            mTvOrderFee = (TextView) itemView.findViewById(R.id.tv_order_fee);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
        }
    }
}
