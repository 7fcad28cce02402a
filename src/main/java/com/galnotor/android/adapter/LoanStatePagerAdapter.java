/*
 * Pages a list of strings through a ViewPager, one LoanDialogStateItemView per string.
 * getItemPosition always returns POSITION_NONE, so after reSetList replaces the list and notifies,
 * the pager discards and recreates every page instead of keeping stale ones. buildList supplies a
 * default list holding the same fixed message three times.
 */
package com.galnotor.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.galnotor.android.msglist.itemview.LoanDialogStateItemView;

import java.util.ArrayList;
import java.util.List;

public class LoanStatePagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mList;

    public LoanStatePagerAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        int count = 0;

        if (mList != null) {
            count = mList.size();
        }

        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough here.
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LoanDialogStateItemView view = new LoanDialogStateItemView(mContext);

        // position is expected to be below getCount, which the pager guarantees while the list is
        // unchanged.
        view.setInfo(mList.get(position));

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    /**
     * Builds a new list on each call, holding one fixed message string three times.
     */
    public static final List<String> buildList() {
        List<String> list = new ArrayList<String>();
        String str = "由于贷款业务比较繁忙,白天也会有帮忙挂贷审核,用户晚上可以联系客服,客服晚上一般都会在线!以下会整理贷款的一般问题皆可得到答案";
        list.add(str);
        list.add(str);
        list.add(str);
        return list;
    }

    public void reSetList(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
