/*
 * Binds news entries to list rows showing a thumbnail, a title and a short description, using the
 * view holder pattern. A row's child views are looked up once when the row is inflated and stored
 * as its tag, then reused when the list recycles the row. Glide loads each thumbnail from
 * small_pic into the image view.
 */
package com.galnotor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galnotor.android.R;
import com.galnotor.android.entity.PNewsItemEntity;

import java.util.ArrayList;

public class InformationAdapter extends BaseAdapter{

	private ArrayList<PNewsItemEntity> mList;
	
	private Context mContext;
	
	public InformationAdapter(ArrayList<PNewsItemEntity> mList, Context mContext) {
		this.mList = mList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list gives a count of 0, so the list never asks getItem or getView for any
		// position.
		return null == mList ? 0 : mList.size();
	}

	@Override
	public PNewsItemEntity getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an entry's id changes whenever entries before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			// Only a fresh row is inflated and searched. A recycled row already carries its holder
			// in the tag.
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.item_information_layout, null);
			holder = new ViewHolder();
			holder.mImg = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.mTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.mDetail = (TextView) convertView.findViewById(R.id.tv_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All three views are set on every call, so a recycled row shows nothing left over from
		// its previous position.
		Glide.with(mContext).load(mList.get(position).small_pic).into(holder.mImg);
		holder.mTitle.setText(mList.get(position).title);
		holder.mDetail.setText(mList.get(position).short_desp);

		return convertView;
	}

	private class ViewHolder {

		ImageView mImg;
		TextView mTitle;
		TextView mDetail;

	}
}
