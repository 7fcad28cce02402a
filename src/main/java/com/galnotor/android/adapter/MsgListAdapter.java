/*
 * Shows MsgEntity messages in a ListView, reusing row views through a ViewHolder kept in the view
 * tag. Each row shows content and send time, and is_read selects between two colour schemes: muted
 * colours on the main background when it equals "SUCCESS", white background with darker text
 * otherwise.
 */
package com.galnotor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.entity.MsgEntity;

import java.util.ArrayList;

public class MsgListAdapter extends BaseAdapter {

    private ArrayList<MsgEntity> mList;
    private Context mContext;

    public MsgListAdapter(ArrayList<MsgEntity> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // Returns zero for a null or empty list, so the list view shows no rows instead of
        // failing.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means layout parameters from the row root are not
            // applied; the ViewHolder is built only on this first creation and then read back from
            // the tag on reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg, null);
            holder = new ViewHolder();
            holder.rlContainer = (RelativeLayout) convertView.findViewById(R.id.rl_container);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_msg_content);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_msg_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvContent.setText(mList.get(position).content);
        holder.tvDate.setText(mList.get(position).send_time);
        // is_read must be non-null, since equals is called on it; any value other than "SUCCESS"
        // gets the unread style.
        if (mList.get(position).is_read.equals("SUCCESS")) {
            // Every branch sets all three colours because rows are recycled; skipping one would
            // carry the previous message's styling into this row.
            holder.rlContainer.setBackgroundColor(mContext.getResources().getColor(R.color.main_bg_color));
            holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.color_c3c3c3));
            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.color_c3c3c3));
        } else {
            holder.rlContainer.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.color_777777));
        }


        return convertView;
    }

    private class ViewHolder {
        TextView tvDate;
        TextView tvContent;
        RelativeLayout rlContainer;
    }
}
