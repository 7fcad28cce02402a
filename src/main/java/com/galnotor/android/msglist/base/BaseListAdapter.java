/*
 * Paging state flows in three ways: updatePageFlag derives mState from a reply's hasnext,
 * updateState sets it directly, and setType adds or removes the load-more row. Each change runs
 * notifyPageLock, which tells the attached page whether it may ask for the next page itself, then
 * notifyDataSetChanged redraws. Positions 0 to mList.size() - 1 are items and the position after
 * them is the load-more row.
 */
package com.galnotor.android.msglist.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.entity.PPageEntity;
import com.galnotor.android.msglist.listener.IListAdapterListener;
import com.galnotor.android.msglist.listener.IRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are BaseItemViews built by the subclass. With TYPE_FOOTER (the
 * default) the rows end with a load-more row showing the paging state; TYPE_NO_FOOTER shows the
 * items only. The adapter keeps the caller's list object, so changes made to it directly show
 * after notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final String TAG = getClass().getSimpleName();

    /** 列表底部带"加载更多"条目 */
    public static final int TYPE_FOOTER = 10;
    /** 列表底部不带"加载更多"条目 */
    public static final int TYPE_NO_FOOTER = 11;

    /** 正在加载 */
    public static final int STATE_LOADING = 1;
    /** 没有更多了 */
    public static final int STATE_NO_MORE = 2;
    /** 还有下一页 */
    public static final int STATE_MORE = 3;
    /** 加载失败，可重试 */
    public static final int STATE_ERROR = 5;

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    /**
     * Never null: a null list passed in becomes a new empty ArrayList.
     */
    private List<T> mList;
    private PPageEntity mPageFlag;
    private int mType = TYPE_FOOTER;
    /**
     * Starts at STATE_NO_MORE, so a new adapter keeps the page locked and shows the end text until
     * told otherwise.
     */
    private int mState = STATE_NO_MORE;

    /** Gets bottomClick when the load-more row is tapped. Set by the page showing this adapter. */
    private IRefreshListener mRefreshListener;
    /** Told whether the page may load the next page by itself. Set by the page showing this adapter. */
    private IListAdapterListener mPageListener;

    @SuppressWarnings("unchecked")
    public BaseListAdapter(List<? extends T> list) {
        mList = list != null ? (List<T>) list : new ArrayList<T>();
    }

    /**
     * Builds the view for one row; the adapter then calls setPos, setSize and setMsg on it.
     */
    protected abstract BaseItemView<T> getItemView(T item);

    public List<T> getList() {
        return mList;
    }

    /**
     * Shows the given list in place of the current one (null shows no rows).
     */
    @SuppressWarnings("unchecked")
    public void reSetList(List<? extends T> list) {
        // Leaves the paging state and page flag as they were; callers update those separately.
        mList = list != null ? (List<T>) list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Writes into the list object the adapter holds, so that list must be modifiable; an empty or
     * null argument still redraws.
     */
    public void appendList(List<? extends T> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    public void addItem(int index, T item) {
        mList.add(index, item);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to item, if any; the list is redrawn either way.
     */
    public void removeItem(T item) {
        mList.remove(item);
        notifyDataSetChanged();
    }

    /**
     * TYPE_FOOTER or TYPE_NO_FOOTER.
     */
    public void setType(int type) {
        // Switching the row on or off changes getCount by one and can open or close paging.
        mType = type;
        notifyPageLock();
        notifyDataSetChanged();
    }

    /**
     * The paging state the load-more row shows: STATE_LOADING, STATE_NO_MORE, STATE_MORE or
     * STATE_ERROR.
     */
    public void updateState(int state) {
        mState = state;
        notifyPageLock();
        notifyDataSetChanged();
    }

    /**
     * Keeps the page info of the last reply. Its hasnext decides whether the load-more row offers
     * the next page.
     */
    public void updatePageFlag(PPageEntity page) {
        mPageFlag = page;
        // A null page clears the stored flag but leaves mState and the lock untouched, with no
        // redraw.
        if (page != null) {
            // Example: hasnext 1 gives STATE_MORE and unlocks paging; 0 or any other value gives
            // STATE_NO_MORE.
            mState = page.hasnext == 1 ? STATE_MORE : STATE_NO_MORE;
            notifyPageLock();
            notifyDataSetChanged();
        }
    }

    public PPageEntity getPageFlag() {
        return mPageFlag;
    }

    public void setIRefreshListener(IRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * The listener is told the current lock state at once, and again whenever it changes.
     */
    public void setIListAdapterListener(IListAdapterListener listener) {
        mPageListener = listener;
        notifyPageLock();
    }

    /**
     * Paging is open only while the load-more row is shown and a next page is known to exist.
     */
    private void notifyPageLock() {
        if (mPageListener != null) {
            // STATE_LOADING, STATE_NO_MORE and STATE_ERROR all lock, so after an error only a tap
            // on the retry row loads again.
            if (mType == TYPE_FOOTER && mState == STATE_MORE) {
                mPageListener.resetLock();
            } else {
                mPageListener.lockPage();
            }
        }
    }

    public void recyle() {
        mRefreshListener = null;
        mPageListener = null;
    }

    protected boolean hasFooter() {
        return mType == TYPE_FOOTER;
    }

    /**
     * Example: with 5 items, positions 0 to 4 are items, 5 is the load-more row and getCount is 6.
     */
    protected boolean isFooter(int position) {
        return hasFooter() && position == mList.size();
    }

    @Override
    public int getCount() {
        return mList.size() + (hasFooter() ? 1 : 0);
    }

    /**
     * The row's item, or null for the load-more row and positions outside the list.
     */
    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Empty when there are no items, even while the load-more row is shown.
     */
    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False while the load-more row exists, since that row's isEnabled is false.
        return !hasFooter();
    }

    /**
     * The load-more row handles its own taps, so it is not an item to click.
     */
    @Override
    public boolean isEnabled(int position) {
        return !isFooter(position);
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep recycled item views and footer views apart, so each convertView below
        // comes from a row of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isFooter(position)) {
            return getFooterView(position, convertView, parent);
        }
        T item = mList.get(position);
        BaseItemView<T> itemView;
        // A recycled view may have shown any other item, so getItemView must return a view able to
        // show every item of the list.
        if (convertView instanceof BaseItemView) {
            itemView = (BaseItemView<T>) convertView;
        } else {
            itemView = getItemView(item);
        }
        // Such a placeholder is not a BaseItemView, so it is never reused and getItemView is tried
        // again on the next bind.
        if (itemView == null) {
            // A subclass gave no view for this item: an empty row keeps the list going.
            return new View(parent.getContext());
        }
        itemView.setPos(position);
        itemView.setSize(mList.size());
        itemView.setMsg(item);
        return itemView;
    }

    private View getFooterView(final int position, View convertView, ViewGroup parent) {
        View footer = convertView;
        // The id check makes sure a reused view really is the footer layout, whose root must carry
        // msglist_footer_root, or a new one is inflated each time.
        if (footer == null || footer.getId() != R.id.msglist_footer_root) {
            footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.msglist_footer_layout, parent, false);
        }
        TextView txtState = (TextView) footer.findViewById(R.id.msglist_footer_text);
        ProgressBar progress = (ProgressBar) footer.findViewById(R.id.msglist_footer_progress);
        int strId;
        switch (mState) {
            case STATE_LOADING:
                strId = R.string.msglist_footer_loading;
                break;
            case STATE_MORE:
                strId = R.string.msglist_footer_more;
                break;
            case STATE_ERROR:
                strId = R.string.msglist_footer_error;
                break;
            default:
                strId = R.string.msglist_footer_no_more;
                break;
        }
        txtState.setText(strId);
        progress.setVisibility(mState == STATE_LOADING ? View.VISIBLE : View.GONE);
        // Set again on every bind so it captures this bind's position, which equals the item
        // count; it reads mState at tap time, not bind time.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "more" and "retry" load; taps while loading or at the end do nothing.
                if ((mState == STATE_MORE || mState == STATE_ERROR) && mRefreshListener != null) {
                    // The position handed on is the adapter position of the load-more row, so it
                    // does not count any header views.
                    mRefreshListener.bottomClick(position);
                }
            }
        });
        return footer;
    }
}
