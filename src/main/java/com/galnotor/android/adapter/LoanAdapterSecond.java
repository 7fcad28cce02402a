/*
 * Renders a form of loan settings. Each row has a title, an editable field, a divider, an arrow
 * and an optional button, all configured from one LoanSettingItem. A TextWatcher writes the typed
 * text back into the item's strContent, and the stored text is shown again when the row is
 * rebuilt, so the items hold the form's state. getItemByType lets callers fetch a row's item by
 * its mType to read what was entered. A new row is inflated on every getView call instead of being
 * recycled.
 */
package com.galnotor.android.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanSettingItem;
import com.galnotor.android.util.MyLog;
import com.galnotor.android.util.ReflectUtils;

import java.util.List;

public class LoanAdapterSecond extends BaseAdapter{
	
	private final String TAG = "AdapterLoanSecond";
	
	private List<LoanSettingItem> 	mList;
	
	private LayoutInflater li;
	private int	cGrey;// 提示文字颜色
	
	public LoanAdapterSecond(List<LoanSettingItem> the_laLoanSettingItems) {
		super();
		mList = the_laLoanSettingItems;
		
		//再取出Inflater+ 颜色
		Context ctx = Global.mContext;
		// The inflater and the grey hint color come from the shared Global.mContext and are fixed
		// at construction.
		li = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cGrey = ctx.getResources().getColor(R.color.color_999999);
	}
	
	/**
	 * Returns the first item with the given mType, or null if none has it. Unlike getCount, this
	 * assumes mList is not null.
	 */
	public LoanSettingItem getItemByType(int t){
		LoanSettingItem item = null;
		for (int i = 0; i < mList.size(); i++) {
			item = mList.get(i);
			if(item.mType == t){
				return item;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return (mList != null)?mList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return (mList != null)?mList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoanSettingItem item = (LoanSettingItem) getItem(position);
		// convertView is ignored and a new row is inflated each time. Because each new EditText
		// gets its own TextWatcher, watchers never build up on a reused field.
		convertView = li.inflate(R.layout.loan_type_item_second_layout, null);

		TextView txtTitle 	= (TextView) convertView.findViewById(R.id.loan_activity_title);  // 标题
		EditText editContent= (EditText) convertView.findViewById(R.id.loan_activity__item_edittxt);
		View viewLine		= convertView.findViewById(R.id.loan_activity_view_line);
		ImageView imgArrow  = (ImageView) convertView.findViewById(R.id.loan_activity_img_arrow);
		TextView txtBtn = (TextView) convertView.findViewById(R.id.loan_activity_txt_btn);

		// The item's listener is attached to both the whole row and the field, so taps on either
		// reach the same handler.
		if(item.mListener != null){
			convertView.setOnClickListener(item.mListener);
		}
		
		// A fresh holder is made for each row only to pass the views into fillInVal. It is never
		// stored as a tag.
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.txtTitle = txtTitle;
		viewHolder.editContent = editContent;

		if(item.mListener != null){
			viewHolder.editContent.setOnClickListener(item.mListener);
		}
		
		
		viewHolder.viewLine = viewLine;
		viewHolder.imgArrow = imgArrow;
		viewHolder.txtBtn = txtBtn;

		fillInVal(item, viewHolder);
		
		return convertView;
	}//end getView
	
	/**
	 * 给item实例设置相应的值
	 * @param item
	 * @param viewHolder
	 */
	private void fillInVal(final LoanSettingItem item,
			final ViewHolder viewHolder) {
		final String title = item.title;
		if(!TextUtils.isEmpty(title)){
			viewHolder.txtTitle.setText(title);
		}
		
		final String strHint = item.strHint;

		viewHolder.editContent.setHintTextColor(cGrey);

		// 存值
		viewHolder.editContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The whole field text is read, not just the changed span, so strContent always
				// holds the field's full current value.
				final String str = viewHolder.editContent.getText().toString();
				item.strContent = str;
				MyLog.debug(TAG, "[onTextChanged] str:" + str);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		if(!TextUtils.isEmpty(strHint)){
			viewHolder.editContent.setHint(strHint);
		}
		
		// 设置EditText的光标颜色
		ReflectUtils.setEditCursorColor(viewHolder.editContent, 0);
		
		// edittext中用来回显存入的值
		final String strContent = item.strContent;
		if(MyLog.isDebugable())
			MyLog.debug(TAG, "[onTextChanged] str2222:" + strContent);
		// Empty or null content leaves the field blank so the hint shows.
		if(!TextUtils.isEmpty(strContent)){
			viewHolder.editContent.setText(strContent);
		}
		
		//隐藏线
		if(item.hideLine){
			viewHolder.viewLine.setVisibility(View.GONE);
		}else{
			viewHolder.viewLine.setVisibility(View.VISIBLE);
		}
		
		//设置edittext点击
		viewHolder.editContent.setFocusable(item.isEditable);
		
		//右边箭头判断
		if(item.showRightArrow){
			viewHolder.imgArrow.setVisibility(View.VISIBLE);
		}else{
			viewHolder.imgArrow.setVisibility(View.GONE);
		}
		
		//普通输入框里面添加button
		if(item.mType == 104){
			// Type 104 overrides the arrow setting. The arrow is hidden, the side button is shown
			// and given the item's listener, and the field's click listener from getView is
			// removed, so only the row and the button reach the handler.
			viewHolder.imgArrow.setVisibility(View.GONE);
			//显示
			viewHolder.txtBtn.setVisibility(View.VISIBLE);
			//设置监听
			viewHolder.txtBtn.setOnClickListener(item.mListener);
			viewHolder.editContent.setOnClickListener(null);
		}else{
			viewHolder.txtBtn.setVisibility(View.GONE);
		}
		
		//数字
		int contentInputType = viewHolder.editContent.getInputType();
		// Only inputType 1 changes the field, to plain numbers. Any other value keeps the layout's
		// input type, and since rows are inflated fresh, no row inherits the number type from
		// another.
		if(item.inputType == 1){
			if(contentInputType != InputType.TYPE_CLASS_NUMBER){
				viewHolder.editContent.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		}
	}//end fillInVal
	
	/**
	 * Keeps no state between calls; it only groups the five views passed into fillInVal.
	 */
	private class ViewHolder {
		public TextView txtTitle;
		public TextView txtBtn;
		public EditText editContent;
		public View viewLine;
		public ImageView imgArrow;
	}
	
}
