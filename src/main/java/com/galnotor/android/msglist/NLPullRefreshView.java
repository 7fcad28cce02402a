/*
 * All movement is the header's top margin: -mHeaderHeight hides it, 0 shows it fully, more pushes
 * the content down. onInterceptTouchEvent takes a gesture over once a downward drag passes the
 * touch slop with the content at its top; onTouchEvent then maps finger travel to the margin and
 * switches mState between STATE_PULL and STATE_RELEASE, and lifting either starts a refresh or
 * hides the header again.
 */
package com.galnotor.android.msglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.msglist.listener.IRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull-down-to-refresh container. A header sits hidden above the content; pulling the content
 * down while it is scrolled to its top reveals it, and releasing once it is fully shown starts a
 * refresh: the header stays, and the listener's onRefresh is called. onRefreshComplete hides it
 * again. The content is the views declared inside this one in the layout.
 */
public class NLPullRefreshView extends LinearLayout {

    private final String TAG = "NLPullRefreshView";

    private static final int STATE_NORMAL = 0;
    /** 下拉中，还未到刷新位置 */
    private static final int STATE_PULL = 1;
    /** 松开即可刷新 */
    private static final int STATE_RELEASE = 2;
    /** 刷新中 */
    private static final int STATE_REFRESHING = 3;

    /** Finger travel per pixel the header moves, so the pull feels heavy. */
    private static final float PULL_RATIO = 2f;

    private View mHeader;
    private TextView mTxtState;
    private TextView mTxtTime;
    private ProgressBar mProgress;
    private int mHeaderHeight;

    private int mState = STATE_NORMAL;
    /**
     * Y of the gesture's down event in this view's coordinates; every dy is measured from it, also
     * after the gesture is taken over.
     */
    private float mDownY;
    /**
     * True once the current gesture has become a pull; reset on each down and when the finger
     * lifts.
     */
    private boolean isDragging;
    /**
     * Moves shorter than this stay with the content, so taps and small jitters still reach the
     * list.
     */
    private int mTouchSlop;

    private IRefreshListener mListener;

    public NLPullRefreshView(Context context) {
        super(context);
        init();
    }

    public NLPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Views declared inside this one in the layout are added after the constructor runs, so the
     * header added here at index 0 stays above them.
     */
    private void init() {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.msglist_pull_header_height);

        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.msglist_pull_header_layout, this, false);
        mTxtState = (TextView) mHeader.findViewById(R.id.msglist_pull_header_text);
        mTxtTime = (TextView) mHeader.findViewById(R.id.msglist_pull_header_time);
        mProgress = (ProgressBar) mHeader.findViewById(R.id.msglist_pull_header_progress);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight);
        lp.topMargin = -mHeaderHeight;
        addView(mHeader, 0, lp);
        updateHeader();
    }

    public void setRefreshListener(IRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Ends the refresh and hides the header. A successful refresh also updates the time shown
     * under the header text.
     */
    public void onRefreshComplete(boolean succ) {
        if (succ) {
            // Hours and minutes on a 24-hour clock at the moment the refresh ended; a failed
            // refresh keeps whatever time was shown before.
            String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
            mTxtTime.setText(getResources().getString(R.string.msglist_pull_last_update, time));
            mTxtTime.setVisibility(View.VISIBLE);
        }
        // Works from any state, so calling it with no refresh running just hides the header.
        mState = STATE_NORMAL;
        setHeaderMargin(-mHeaderHeight);
        updateHeader();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Returning true sends a cancel to the child and the rest of the gesture to
                // onTouchEvent, with isDragging already set so the slop check is not repeated
                // there; upward moves and moves during a refresh stay with the list.
                if (mState != STATE_REFRESHING && dy > mTouchSlop && isContentAtTop()) {
                    isDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no content view took the touch, e.g. over the empty view.
                mDownY = event.getY();
                isDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (mState == STATE_REFRESHING) {
                    return true;
                }
                float dy = event.getY() - mDownY;
                // A gesture that started on this view directly must still pass the slop check here
                // before it pulls.
                if (!isDragging) {
                    if (dy > mTouchSlop && isContentAtTop()) {
                        isDragging = true;
                    } else {
                        return true;
                    }
                }
                // Example with a 60 px header: dy 90 gives 45 - 60 = -15, STATE_PULL; dy 120 gives
                // 0, STATE_RELEASE; dy 200 gives 40, a gap above the header, still STATE_RELEASE.
                // Moving back above the down point is clamped to hidden.
                int margin = (int) (dy / PULL_RATIO) - mHeaderHeight;
                if (margin < -mHeaderHeight) {
                    margin = -mHeaderHeight;
                }
                setHeaderMargin(margin);
                int state = margin >= 0 ? STATE_RELEASE : STATE_PULL;
                if (state != mState) {
                    mState = state;
                    updateHeader();
                }
                return true;
            }
            // A cancel is handled like a lift, so a cancelled gesture already past the release
            // point still refreshes.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                if (mState == STATE_RELEASE) {
                    startRefresh();
                } else if (mState == STATE_PULL) {
                    mState = STATE_NORMAL;
                    setHeaderMargin(-mHeaderHeight);
                    updateHeader();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The header is pinned at margin 0 and stays so until onRefreshComplete; the listener receives
     * this view.
     */
    private void startRefresh() {
        mState = STATE_REFRESHING;
        setHeaderMargin(0);
        updateHeader();
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void setHeaderMargin(int margin) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        if (lp.topMargin != margin) {
            lp.topMargin = margin;
            mHeader.setLayoutParams(lp);
        }
    }

    private void updateHeader() {
        switch (mState) {
            case STATE_RELEASE:
                mTxtState.setText(R.string.msglist_pull_release);
                mProgress.setVisibility(View.GONE);
                break;
            case STATE_REFRESHING:
                mTxtState.setText(R.string.msglist_pull_refreshing);
                mProgress.setVisibility(View.VISIBLE);
                break;
            default:
                mTxtState.setText(R.string.msglist_pull_down);
                mProgress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * True when the list inside is scrolled to its very top, or when no list is showing.
     */
    private boolean isContentAtTop() {
        // Example: position 0 first but its row's top above the padding means the list is partly
        // scrolled, so no pull starts. A list hidden by MsgPage's empty view is skipped here, so
        // pulling over the empty text works.
        AbsListView list = findShownList(this);
        if (list == null) {
            return true;
        }
        if (list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    /**
     * Depth-first in child order: the first visible AbsListView wins; the header, hidden views and
     * their subtrees are skipped.
     */
    private AbsListView findShownList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child == mHeader || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
            if (child instanceof ViewGroup) {
                AbsListView list = findShownList((ViewGroup) child);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
