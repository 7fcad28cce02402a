package com.galnotor.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.galnotor.android.component.PicScaneItemView;
import com.galnotor.android.listener.IPublishListener;

import java.util.List;

/**
 * Pages of the full-screen picture viewer, one picture path or URL per page. The type (1, 3 local
 * file, 2 network picture) tells each page how to load its picture.
 */
public class AdapterPicScan extends PagerAdapter {

    private Context mContext;
    private List<String> mList;
    private int mType;
    private IPublishListener mListener;

    public AdapterPicScan(Context context, List<String> list, int type) {
        mContext = context;
        mList = list;
        mType = type;
    }

    /**
     * Pages built after this call report taps and long presses to the listener.
     */
    public void setIPublishListener(IPublishListener listener) {
        mListener = listener;
    }

    /**
     * The picture of the page at position, or null when there is none.
     */
    public String getPicUrl(int position) {
        if (mList != null && position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    /**
     * Removes the page at position from the list, which the viewer then shows without it.
     */
    public void deleteItemByPos(int position) {
        if (mList != null && position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * The list being shown, with any deletions made here.
     */
    public List<String> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PicScaneItemView itemView = new PicScaneItemView(mContext, mType);
        itemView.setIPublishListener(mListener);
        container.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        itemView.setPicInfo(getPicUrl(position));
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PicScaneItemView itemView = (PicScaneItemView) object;
        container.removeView(itemView);
        itemView.recyle();
    }

    /**
     * Every page is rebuilt after a change, so a deleted picture's page does not linger.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
