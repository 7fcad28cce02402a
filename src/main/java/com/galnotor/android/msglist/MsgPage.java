/*
 * Joins three parts: the NLPullRefreshView from the layout handles pull-down, the ListView inside
 * it shows the adapter's rows, and a scroll listener turns scrolling into listener calls. The
 * IRefreshListener reaches both the pull view and the adapter, whichever is set first. The adapter
 * drives isPageLocked through mAdapterListener, and onScroll checks that flag before asking for a
 * page; recyle undoes the wiring.
 */
package com.galnotor.android.msglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.msglist.base.BaseListAdapter;
import com.galnotor.android.msglist.listener.IListAdapterListener;
import com.galnotor.android.msglist.listener.IRefreshListener;

/**
 * A paged list: pull down to refresh (onRefresh), and the adapter's load-more row or scrolling
 * near the bottom to load the next page (bottomClick). The paging state lives in the
 * BaseListAdapter shown here; this page only asks for the next page while that adapter says one
 * exists and is not already loading.
 */
public class MsgPage extends RelativeLayout {

    private final String TAG = "MsgPage";

    /** 问答列表为空 */
    public static final int EMPTY_QA = 10;
    /** 我的问答为空 */
    public static final int EMPTY_MY_QA = 11;

    private NLPullRefreshView mPullView;
    private ListView mListView;
    private TextView mEmptyView;

    private BaseListAdapter<?> mAdapter;
    private IRefreshListener mRefreshListener;

    private boolean isAutoLoadMore = true;
    /** How many rows before the last one the next page is already asked for. */
    private int mAutoloadItemCnt = 0;
    /** Locked while the adapter has no next page to offer or is loading one. */
    private boolean isPageLocked = true;
    /**
     * Whether the last row was visible on the previous onScroll, so reachListViewBottom fires once
     * per arrival at the bottom rather than on every scroll event.
     */
    private boolean isAtBottom;

    public MsgPage(Context context) {
        super(context);
        init();
    }

    public MsgPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The layout must provide msgpage_pull_view as an NLPullRefreshView plus msgpage_listview and
     * msgpage_empty, or the casts below fail; attaching makes them children of this page.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.msglist_msgpage_layout, this, true);
        mPullView = (NLPullRefreshView) findViewById(R.id.msgpage_pull_view);
        mListView = (ListView) findViewById(R.id.msgpage_listview);
        mEmptyView = (TextView) findViewById(R.id.msgpage_empty);
        mListView.setOnScrollListener(mScrollListener);
    }

    /**
     * Also stored, so an adapter set later still receives it in setListAdapter; the pull view uses
     * it for onRefresh, the adapter for taps on its load-more row.
     */
    public void setRefreshListener(IRefreshListener listener) {
        mRefreshListener = listener;
        mPullView.setRefreshListener(listener);
        if (mAdapter != null) {
            mAdapter.setIRefreshListener(listener);
        }
    }

    /**
     * When on, scrolling to the bottom asks for the next page by itself; when off, only the
     * load-more row does.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        isAutoLoadMore = autoLoadMore;
    }

    /**
     * With 0 the next page is asked for only once the last row is visible; with 3, once the row
     * three before it is.
     */
    public void setAutoloadItemCnt(int cnt) {
        mAutoloadItemCnt = cnt;
    }

    public void setListViewScrollBar(boolean show) {
        mListView.setVerticalScrollBarEnabled(show);
    }

    public ListView getListView() {
        return mListView;
    }

    public void addHeaderView(View header) {
        mListView.addHeaderView(header);
    }

    /**
     * A replaced adapter is detached so it no longer calls into this page. Attaching the new one
     * makes it report its lock state at once, so isPageLocked follows it; with null, paging stays
     * locked, as it is from construction.
     */
    public void setListAdapter(BaseListAdapter<?> adapter) {
        if (mAdapter != null && mAdapter != adapter) {
            mAdapter.setIRefreshListener(null);
            mAdapter.setIListAdapterListener(null);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setIRefreshListener(mRefreshListener);
            adapter.setIListAdapterListener(mAdapterListener);
        } else {
            isPageLocked = true;
        }
        mListView.setAdapter(adapter);
    }

    /**
     * Ends a pull-down refresh.
     */
    public void completeRefresh(boolean succ) {
        mPullView.onRefreshComplete(succ);
    }

    /**
     * Sets the paging state of the adapter's load-more row (see BaseListAdapter.STATE_*).
     */
    public void updateState(int state) {
        if (mAdapter != null) {
            mAdapter.updateState(state);
        }
    }

    /**
     * Chooses the text shown while the list has no items (EMPTY_QA or EMPTY_MY_QA); from now on
     * the list shows it whenever it is empty.
     */
    public void setEmpty(int type) {
        if (type == EMPTY_MY_QA) {
            mEmptyView.setText(R.string.msgpage_empty_my_qa);
        } else {
            mEmptyView.setText(R.string.msgpage_empty_qa);
        }
        // The ListView then hides itself and shows this text whenever the adapter's isEmpty is
        // true; BaseListAdapter counts only items there, so a lone load-more row still counts as
        // empty.
        mListView.setEmptyView(mEmptyView);
    }

    /**
     * Cuts every callback this page gave out or holds; the adapter stays set but no longer reaches
     * this page, so refresh and paging stop.
     */
    public void recyle() {
        if (mAdapter != null) {
            mAdapter.setIRefreshListener(null);
            mAdapter.setIListAdapterListener(null);
        }
        mRefreshListener = null;
        mPullView.setRefreshListener(null);
        mListView.setOnScrollListener(null);
    }

    private IListAdapterListener mAdapterListener = new IListAdapterListener() {
        @Override
        public void lockPage() {
            isPageLocked = true;
        }

        @Override
        public void resetLock() {
            isPageLocked = false;
        }
    };

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mRefreshListener == null) {
                return;
            }
            // Idle means the list has stopped; touch scrolling and flinging both count as
            // scrolling.
            if (scrollState == SCROLL_STATE_IDLE) {
                mRefreshListener.onPageStop();
            } else {
                mRefreshListener.onPageScroll();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mRefreshListener == null || visibleItemCount <= 0 || totalItemCount <= 0) {
                return;
            }
            // Counts include header views and the load-more row. Example: first 10 with 5 visible
            // gives lastVisible 14; with 15 rows in total, 14 >= 14, so the list is at its bottom.
            int lastVisible = firstVisibleItem + visibleItemCount - 1;
            boolean atBottom = lastVisible >= totalItemCount - 1;
            if (atBottom && !isAtBottom) {
                mRefreshListener.reachListViewBottom();
            }
            isAtBottom = atBottom;

            // Example: 20 rows and mAutoloadItemCnt 3 give a threshold of 16, so the request goes
            // out once row 16 shows, and only while the adapter has unlocked paging, which it does
            // in STATE_MORE alone.
            if (isAutoLoadMore && !isPageLocked && lastVisible >= totalItemCount - 1 - mAutoloadItemCnt) {
                // Locked until the adapter reports a new state, so one scroll asks only once.
                // Posted, because this also runs while the list lays out its rows.
                isPageLocked = true;
                // This is a ListView position, so it counts header views too.
                final int index = lastVisible;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // recyle may have cleared the listener before the posted task runs.
                        if (mRefreshListener != null) {
                            mRefreshListener.bottomClick(index);
                        }
                    }
                });
            }
        }
    };
}
