/*
 * Maps each item's getType() to a compact Android view-type number so ListView can recycle rows by
 * kind. Item kinds get slots 0, 1, 2… in the order getItemViewType first meets them, and the
 * load-more footer gets one extra slot. The mapping is kept for the adapter's whole life.
 */
package com.galnotor.android.msglist.base;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A BaseListAdapter whose items are of several kinds, told apart by BaseItemListener.getType().
 * The subclass builds the view for each kind in getItemView. Rows are recycled only for as many
 * kinds as typeCount allows, in the order the kinds first appear; rows of further kinds are built
 * afresh each time.
 */
public abstract class MutiBaseListAdapter extends BaseListAdapter<BaseItemListener> {

    private final int mTypeCount;

    /** item type (getType) → view type of its rows */
    private final Map<Integer, Integer> mViewTypes = new HashMap<Integer, Integer>();

    public MutiBaseListAdapter(List<? extends BaseItemListener> list, int typeCount) {
        super(list);
        // A count of zero or below becomes 1, so at least one slot can be recycled and slot 0
        // never clashes with the footer slot.
        mTypeCount = typeCount > 0 ? typeCount : 1;
    }

    @Override
    public int getViewTypeCount() {
        // One more for the load-more row.
        return mTypeCount + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            // The footer takes the last slot, mTypeCount, which is why getViewTypeCount adds one.
            return mTypeCount;
        }
        BaseItemListener item = (BaseItemListener) getItem(position);
        if (item == null) {
            return IGNORE_ITEM_VIEW_TYPE;
        }
        Integer viewType = mViewTypes.get(item.getType());
        if (viewType == null) {
            // Example with typeCount 2: kinds 5, 3 and 7, met in that order, give 5→0 and 3→1.
            // Kind 7 gets IGNORE_ITEM_VIEW_TYPE.
            if (mViewTypes.size() >= mTypeCount) {
                return IGNORE_ITEM_VIEW_TYPE;
            }
            viewType = mViewTypes.size();
            mViewTypes.put(item.getType(), viewType);
        }
        return viewType;
    }
}
