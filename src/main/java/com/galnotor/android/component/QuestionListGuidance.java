/*
 * Builds a horizontal strip of category tabs from a list of course entities and scrolls it so a
 * chosen tab sits at a given offset. setTabs creates one tab view per entity, giving each the
 * entity's name, its id and its position, plus the click listener held here. upDateTab marks one
 * tab selected and scrolls the strip. Set the click listener before calling setTabs, because each
 * tab copies the listener at creation time.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnotor.android.R;
import com.galnotor.android.entity.PCatCourseEntity;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IQuestionListTabClick;

import java.util.ArrayList;
import java.util.List;

public class QuestionListGuidance extends RelativeLayout implements NoConfusion{
	private Context mContext;
	private LinearLayout layout;
	/**
	 * Tabs in list order, so a tab's position here equals the index passed to setTitle.
	 */
	private ArrayList<QuestionListTabItemView> tabs;
	private IQuestionListTabClick mListener;
	private HorizontalScrollView horizon;

	public QuestionListGuidance(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public QuestionListGuidance(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public QuestionListGuidance(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init(){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.question_list_guidance, this, true);
		layout = (LinearLayout) findViewById(R.id.layout_questionList);
		horizon = (HorizontalScrollView) findViewById(R.id.horizon);
		tabs = new ArrayList<>();
	}

	public void setClickListener(IQuestionListTabClick listener){
		mListener = listener;
	}

	/**
	 * An empty or null list adds nothing; otherwise tabs are appended to the layout and the list
	 * after any that are already present.
	 */
	public void setTabs(List<PCatCourseEntity> catList){
		if(catList!=null&&catList.size()>0){
			for(int i=0;i<catList.size();i++){
				QuestionListTabItemView tabItem = new QuestionListTabItemView(mContext);
				tabItem.setTitle(catList.get(i).name,catList.get(i).id,i);
				tabItem.setClickListener(mListener);
				layout.addView(tabItem);
				tabs.add(tabItem);
			}
		}
	}

	/**
	 * index must be a valid position in tabs, because it is read again after the loop to scroll.
	 */
	public void upDateTab(int index,int currentX){
		if(tabs!=null&&tabs.size()>0){
			int stepLength = currentX;
			for(int i=0;i<tabs.size();i++){
				if(i == index){
					tabs.get(i).setSelected(true);
					String tabStr =tabs.get(i).cateName;
				}else {
					tabs.get(i).setSelected(false);
				}
			}

			// scroll so the selected tab ends up at offset currentX in the visible area
			int left = horizon.getScrollX();
			// Tab's left edge relative to the visible area. Example: scrollX 300 and tab left 500
			// give 200; with currentX 100 the strip scrolls by 100, placing the tab 100 pixels
			// from the left edge.
			int target = tabs.get(index).getLeft()-left;
			horizon.smoothScrollBy(target-stepLength, 0);
		}
	}
}
