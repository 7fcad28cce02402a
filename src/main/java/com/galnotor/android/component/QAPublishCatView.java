/*
 * Splits a category list into QARowItem rows of four, stacked vertically, and reads the picked
 * category back by asking each row in order.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galnotor.android.entity.PCatCourseEntity;
import com.galnotor.android.interfaces.NoConfusion;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布问题时选择分类：categories laid out four to a row (QARowItem).
 */
public class QAPublishCatView extends LinearLayout implements NoConfusion {
	private final String TAG = "QAPublishCatView";
	/**
	 * 每行个数
	 */
	private final int ROW_CNT = 4;

	private List<QARowItem> mRowList = new ArrayList<QARowItem>();

	public QAPublishCatView(Context context) {
		super(context);
		init();
	}

	public QAPublishCatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
	}

	/**
	 * Rebuilds the rows from the list. A null list leaves no rows.
	 */
	public void setInfo(List<PCatCourseEntity> list) {
		removeAllViews();
		mRowList.clear();
		if (list == null) {
			return;
		}
		// Example: 10 categories give rows 0, 1 and 2 covering indexes 0-3, 4-7 and 8-9, so the
		// last row gets only two.
		for (int start = 0, row = 0; start < list.size(); start += ROW_CNT, row++) {
			int end = Math.min(start + ROW_CNT, list.size());
			QARowItem rowItem = new QARowItem(getContext());
			rowItem.setIndex(row);
			// The sublist is copied so the row does not hold a view into the caller's list, which
			// becomes invalid if that list changes size.
			rowItem.setInfo(new ArrayList<PCatCourseEntity>(list.subList(start, end)));
			addView(rowItem, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mRowList.add(rowItem);
		}
	}

	/**
	 * The id of the picked category as text, from the first row that has a pick. Empty when
	 * nothing with a real id (0 or more) is picked, so the request leaves the category out.
	 */
	public String getCatId() {
		for (int i = 0; i < mRowList.size(); i++) {
			int catId = mRowList.get(i).getCatId();
			// A negative id from a row means no pick there, so the search moves on to the next
			// row.
			if (catId >= 0) {
				return String.valueOf(catId);
			}
		}
		return "";
	}
}
