/*
 * Renders one category tab as a text label with an indicator view below it and reports clicks on
 * the tab's container with the tab's category id and position. setTitle stores the name, id and
 * position shown and reported later. setSelected switches the indicator and text colour between
 * the selected and unselected looks.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IQuestionListTabClick;

public class QuestionListTabItemView extends LinearLayout implements NoConfusion,View.OnClickListener{
    private final String TAG = QuestionListTabItemView.class.getSimpleName();

	private LinearLayout rela;
	private TextView text_tab;
	private View view_tab;
	private Context mContext;
	/**
	 * Local copy of the last value passed to setSelected.
	 */
	private boolean isSelected;
	private int cateId;
	private int index;
	/**
	 * Public so the parent strip can read the name of the selected tab.
	 */
	public String cateName;
	private IQuestionListTabClick mListener;
	public QuestionListTabItemView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public QuestionListTabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.questionlist_tab_item, this, true);
		rela = (LinearLayout) findViewById(R.id.rela_tab);
		rela.setOnClickListener(this);
		text_tab = (TextView) findViewById(R.id.text_tab);
		view_tab = (View) findViewById(R.id.view_tab);
	}

	/**
	 * cateId is what the listener receives; index is the tab's position in the parent strip.
	 */
	public void setTitle(String cateName,int cateId,int index){
		text_tab.setText(cateName);
		this.cateId = cateId;
		this.index = index;
		this.cateName = cateName;
	}

	public void setClickListener(IQuestionListTabClick listener){
		mListener = listener;
	}

	@Override
	public void setSelected(boolean selected){
		// The new state decides both the indicator visibility and the text colour below.
		isSelected = selected;
		if(isSelected){
			view_tab.setVisibility(View.VISIBLE);
			// Colours are read through the global context rather than this view's context.
			int color = Global.getContext().getResources().getColor(R.color.colorPrimary);
			text_tab.setTextColor(color);
		}else {
			view_tab.setVisibility(View.GONE);
			int color = Global.getContext().getResources().getColor(R.color.color_505050);
			text_tab.setTextColor(color);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks made before a listener is set are dropped.
		if(mListener!=null&&v==rela){
			mListener.tabClick(cateId,index);
		}
	}
}
