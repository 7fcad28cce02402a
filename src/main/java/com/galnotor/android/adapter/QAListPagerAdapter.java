/*
 * Presents one QAPagerItemView page per PCatCourseEntity in a ViewPager. Pages are created on
 * demand in instantiateItem and, when discarded, have recyle called before removal from the
 * container. getItemPosition is not overridden, so the pager keeps existing pages on a data-set
 * change rather than rebuilding them.
 */
package com.galnotor.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.galnotor.android.entity.PCatCourseEntity;
import com.galnotor.android.msglist.itemview.QAPagerItemView;

import java.util.List;

public class QAListPagerAdapter extends PagerAdapter {

    private List<PCatCourseEntity> mList;

    private Context mContext;

    public QAListPagerAdapter(Context context, List<PCatCourseEntity> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        int count = 0;

        if (mList != null) {
            count = mList.size();
        }

        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        QAPagerItemView itemView = new QAPagerItemView(mContext);

        // The page is filled before it is added to the container, so it first appears with its
        // category data already set.
        itemView.setCatInfo(mList.get(position));

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // recyle runs only for QAPagerItemView objects, which are the only ones instantiateItem
        // returns; removal happens for any view.
        if (obj instanceof QAPagerItemView) {
            QAPagerItemView itemView = (QAPagerItemView) obj;
            itemView.recyle();
        }
        container.removeView((View) obj);
    }

}
