/*
 * Shows one row of up to four category labels and keeps a single category picked across several
 * rows. A click marks the tapped label selected, records its column, and broadcasts the row and
 * column through a shared UI event controller under one event id. Every attached row listens for
 * that id, and rows whose index differs from the sender's clear their selection, so only the last
 * clicked row keeps one. Listening is tied to window attach and detach. Callers should give each
 * row a distinct index with setIndex and fill it with setInfo before reading getCatId.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.controller.UIEventController;
import com.galnotor.android.entity.PCatCourseEntity;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IUIClickListener;

import java.util.List;

public class QARowItem extends RelativeLayout implements NoConfusion,View.OnClickListener{
	private final String TAG = "QARowItem";
	// a pick in one row, sent to every row so the others clear theirs
	private static final int EVENT_ID_QA_CAT_PICK = 258;

    private List<PCatCourseEntity> mList;
	/**
	 * Holds the four label views in column order, so a column number indexes both this array and
	 * mList.
	 */
	private TextView[] txtArray;
	/**
	 * Row position set by setIndex, sent as arg1 and compared with incoming events.
	 */
	private int mRowIndex;
	/**
	 * Column of the last clicked label within this row.
	 */
	private int mIndex;
	/**
	 * Holds this row's index while it has a pick and -1 otherwise, so getCatId can tell whether a
	 * pick exists.
	 */
	private int selectIndex=-1;

	
	public QARowItem(Context context) {
		super(context);
		init();
	}

	public QARowItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public QARowItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.qa_cat_rowitem_layout, this, true);
		TextView txt_1 = (TextView) findViewById(R.id.txt_first);
		TextView txt_2 = (TextView) findViewById(R.id.txt_second);
		TextView txt_3 = (TextView) findViewById(R.id.txt_third);
		TextView txt_4 = (TextView) findViewById(R.id.txt_forth);
		txtArray = new TextView[]{txt_1,txt_2,txt_3,txt_4};
		
		for(int i=0; i<txtArray.length;i++){
			txtArray[i].setOnClickListener(this);
		}
	}

	public void setIndex(int index){
		this.mRowIndex = index;
	}

	/**
	 * Shows one label per entry; with two entries the last two labels are hidden, and entries past
	 * the fourth are not shown.
	 */
	public void setInfo(List<PCatCourseEntity> entityList) {
        this.mList = entityList;
		for(int i=0; i<txtArray.length;i++){
			TextView txt = txtArray[i];
			if(i<entityList.size()){
                PCatCourseEntity entity = entityList.get(i);
				txt.setVisibility(View.VISIBLE);
				txt.setText(entity.name);
			}else {
				txt.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Reset first, then set in the loop only for the label that matches the clicked view.
		mIndex =-1;
		for(int i=0; i<txtArray.length;i++){
			TextView txt = txtArray[i];
			if(txt==v){
				mIndex = i;
				txt.setSelected(true);
				selectIndex = mRowIndex;
			}else {
				txt.setSelected(false);
			}
		}
        // Example: clicking the second label in row 2 sends arg1 = 2 and arg2 = 1.
        Message message = Message.obtain();
		message.arg1 = mRowIndex;
		message.arg2= mIndex;
		UIEventController.getInstance().notifyUI(EVENT_ID_QA_CAT_PICK, message);
	}

	/**
	 * Looks up the entity in the last setInfo list at the clicked column; returns -1 once another
	 * row's pick has cleared this one.
	 */
	public int getCatId(){
		if(selectIndex>=0) {
            return mList.get(mIndex).id;
        }
		return -1;
	}

    /**
     * Ignores events from its own row, so only rows that did not send the pick drop their
     * selection.
     */
    private IUIClickListener mListener = new IUIClickListener() {
        @Override
        public void onClick(int index, Message message) {
            if(message.arg1 != mRowIndex) {
				for(int i=0; i<txtArray.length;i++){
					txtArray[i].setSelected(false);
					selectIndex = -1;
				}
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach keeps rows that are not shown from reacting to picks.
        UIEventController.getInstance().registerUiListener(mListener, EVENT_ID_QA_CAT_PICK);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UIEventController.getInstance().unRegisterUIListener(mListener);
    }
}
