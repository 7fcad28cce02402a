/*
 * Draws a vertical picker wheel from a LoanWheelViewAdapter and turns it by touch. onTouchEvent
 * passes each drag distance to doScroll, and on release starts either a Scroller fling or a
 * justify animation. computeScroll then feeds the scroller's movement into the same doScroll until
 * it ends, and a finished fling always goes on to justify. doScroll keeps the offset within about
 * half a row by moving mCurrentItem, which changeCurrentItem reports to listeners, and onDraw
 * places the visible rows around the middle band using that offset. When the adapter or its data
 * changes, the cached row height and slot views are dropped and the current item is clamped.
 */
package com.galnotor.android.component.datepicker.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.galnotor.android.R;
import com.galnotor.android.component.datepicker.adapter.LoanWheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件
 * A vertical wheel picker. The current item sits in the middle band, with the neighbouring items
 * above and below it. Dragging or flinging turns the wheel; when it stops it settles on the item
 * nearest the middle. A cyclic wheel wraps from the last item to the first.
 */
public class LoanWheelView extends View {

    private final String TAG = "LoanWheelView";

    /** Rows shown at once when the height is not fixed by the layout. */
    private static final int DEF_VISIBLE_ITEMS = 5;

    /** 回弹动画时长 */
    private static final int JUSTIFY_DURATION = 300;

    /**
     * Which animation computeScroll is driving: none, a fling, or the settling move back to the
     * middle.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_JUSTIFY = 2;

    /** Called when the current item changes. */
    public interface OnWheelChangedListener {
        void onChanged(LoanWheelView wheel, int oldValue, int newValue);
    }

    private LoanWheelViewAdapter mAdapter;
    /**
     * Index of the row drawn in the middle band. clampCurrentItem, setCurrentItem and doScroll
     * keep it within 0..count-1, and at 0 when the list is empty.
     */
    private int mCurrentItem = 0;
    private boolean isCyclic = false;
    private boolean isDrawShadows = true;

    /**
     * Cached row height, where 0 means not yet known so getItemHeight measures it again. It is
     * reset whenever the adapter or its data changes.
     */
    private int mItemHeight = 0;
    /** How far, in pixels, the items are moved down from their resting place. */
    private int mScrollingOffset = 0;

    private Scroller mScroller;
    private int mScrollMode = MODE_NONE;
    /**
     * Scroller position already applied. computeScroll feeds only the difference from it to
     * doScroll, so it goes back to 0 whenever a new fling or justify starts.
     */
    private int mLastScrollerY;
    private VelocityTracker mVelocityTracker;
    /**
     * Y of the last touch already applied. It advances only by the whole-pixel delta, so fractions
     * of a pixel are carried into the next move instead of being lost.
     */
    private float mLastTouchY;
    /**
     * Fling thresholds from ViewConfiguration, in pixels per second. A release slower than the
     * minimum settles instead of flinging.
     */
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;

    /** Parent handed to the adapter when it builds item views; never shown itself. */
    private LinearLayout mItemsParent;
    /** Item views kept per drawing slot, handed back to the adapter for reuse. */
    private View[] mSlotViews = new View[0];

    private Paint mLinePaint;
    private GradientDrawable mTopShadow;
    private GradientDrawable mBottomShadow;

    /**
     * Iterated over a copy in changeCurrentItem, so a listener may add or remove listeners while
     * being notified.
     */
    private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public LoanWheelView(Context context) {
        super(context);
        init();
    }

    public LoanWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoanWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
        ViewConfiguration config = ViewConfiguration.get(getContext());
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = config.getScaledMaximumFlingVelocity();
        mItemsParent = new LinearLayout(getContext());
        mItemsParent.setOrientation(LinearLayout.VERTICAL);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(getResources().getColor(R.color.color_cccccc));
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);

        // White fading from near-opaque to transparent. Orientation makes each shadow darkest at
        // the view's outer edge and clear next to the middle band.
        int[] shadowColors = new int[]{0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF};
        mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    /******************************************* 对外方法 ***********************************************/

    public void setViewAdapter(LoanWheelViewAdapter adapter) {
        // Detaching from the old adapter stops its data changes from resetting this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Slot views and row height came from the old adapter, so both are dropped and rebuilt on
        // the next measure and draw.
        mSlotViews = new View[0];
        mItemHeight = 0;
        stopScrolling();
        clampCurrentItem();
        requestLayout();
        invalidate();
    }

    public LoanWheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves the wheel straight to index. Out of range, a cyclic wheel wraps it and a plain wheel
     * ignores it.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Java's % can return a negative value, so wrap shifts it into range: with 5 items, -1
            // becomes 4 and 7 becomes 2.
            index = wrap(index, count);
        }
        stopScrolling();
        // A zero offset puts the new item exactly on the middle band, with no leftover drag.
        mScrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    /**
     * Whether the rows above and below the middle fade out.
     */
    public void setDrawShadows(boolean drawShadows) {
        isDrawShadows = drawShadows;
        invalidate();
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice; remove drops one
     * entry at a time.
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    /******************************************* 内部实现 ***********************************************/

    private int getItemsCount() {
        return mAdapter != null ? mAdapter.getItemsCount() : 0;
    }

    /**
     * count must be above 0, which every caller checks first. Example: wrap(-6, 5) gives -6 % 5 =
     * -1, and -1 + 5 = 4.
     */
    private static int wrap(int index, int count) {
        int result = index % count;
        return result < 0 ? result + count : result;
    }

    private void onDataChanged() {
        mSlotViews = new View[0];
        mItemHeight = 0;
        clampCurrentItem();
        requestLayout();
        invalidate();
    }

    /**
     * Keeps the current item inside a list that may have shrunk.
     */
    private void clampCurrentItem() {
        // Example: the list shrinks from 10 items to 4 while item 7 is current, so the index
        // becomes 3 and listeners get onChanged(7, 3).
        int count = getItemsCount();
        int index = mCurrentItem;
        if (count == 0) {
            index = 0;
        } else if (index >= count) {
            index = count - 1;
        } else if (index < 0) {
            index = 0;
        }
        mScrollingOffset = 0;
        changeCurrentItem(index);
    }

    private void changeCurrentItem(int index) {
        // Listeners hear only real changes, so setting the same index again notifies nothing.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /**
     * Row height: the measured height of the first item, or an even share of the view's height
     * when items have none.
     */
    private int getItemHeight() {
        if (mItemHeight > 0) {
            return mItemHeight;
        }
        if (getItemsCount() > 0) {
            // A null convertView makes the adapter build a fresh view just for measuring, and that
            // view is not kept.
            View item = mAdapter.getItem(0, null, mItemsParent);
            if (item != null) {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mItemHeight = item.getMeasuredHeight();
            }
        }
        // Fallback when row 0 has no height: a view 300 px tall gives 300 / 5 = 60 px. Before
        // layout, when the height is still 0, the loan_wheel_item_height dimension is used, and
        // that value then stays cached.
        if (mItemHeight <= 0) {
            int height = getHeight();
            mItemHeight = height > 0 ? height / DEF_VISIBLE_ITEMS
                    : getResources().getDimensionPixelSize(R.dimen.loan_wheel_item_height);
        }
        return mItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSize;
        // Only an unspecified width measures row 0; exact and at-most widths are taken as given.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = getSuggestedMinimumWidth();
            if (getItemsCount() > 0) {
                View item = mAdapter.getItem(0, null, mItemsParent);
                if (item != null) {
                    item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    width = Math.max(width, item.getMeasuredWidth());
                }
            }
        }

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Room for five rows plus padding. Example: 40 px rows with 10 px padding top and
            // bottom give 220 px, cut down to the limit under AT_MOST.
            height = getItemHeight() * DEF_VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int width = getWidth();
        int height = getHeight();
        if (count == 0 || width <= 0 || height <= 0) {
            return;
        }
        int itemHeight = getItemHeight();
        // Example: a 300 px view with 60 px rows gives centerTop 120 and half = 300 / 60 / 2 + 1 =
        // 3, so 7 rows are drawn.
        int centerTop = (height - itemHeight) / 2;
        // Enough rows above and below the middle to cover the view while it moves.
        int half = height / itemHeight / 2 + 1;
        // The array is rebuilt only when the row count changes. Until then each slot's last view
        // is passed back to the adapter as convertView for reuse.
        if (mSlotViews.length != half * 2 + 1) {
            mSlotViews = new View[half * 2 + 1];
        }

        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        for (int i = -half; i <= half; i++) {
            // Row i shows item mCurrentItem + i, with its top at centerTop + i * itemHeight +
            // offset. Example: with current 4, i = -1 and offset 20, item 3 starts at 120 - 60 +
            // 20 = 80.
            int index = mCurrentItem + i;
            if (isCyclic) {
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            int slot = i + half;
            View item = mAdapter.getItem(index, mSlotViews[slot], mItemsParent);
            if (item == null) {
                continue;
            }
            mSlotViews[slot] = item;
            // Each row is only drawn onto the canvas here. It is measured to the full width and
            // one row height and laid out at the origin, and the translate then puts it in place.
            item.measure(widthSpec, heightSpec);
            item.layout(0, 0, width, itemHeight);
            // save and restore keep each row's translate from adding onto the next one.
            canvas.save();
            canvas.translate(0, centerTop + i * itemHeight + mScrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }

        // Drawn after the rows so the shadows fade the rows above and below the middle band.
        if (isDrawShadows) {
            mTopShadow.setBounds(0, 0, width, centerTop);
            mTopShadow.draw(canvas);
            mBottomShadow.setBounds(0, centerTop + itemHeight, width, height);
            mBottomShadow.draw(canvas);
        }
        // The middle band that marks the current item.
        canvas.drawLine(0, centerTop, width, centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is consumed even when ignored, so a disabled or empty wheel still keeps
        // touches from reaching views behind it.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                mLastTouchY = event.getY();
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // The cast drops fractions; the remainder stays in the gap between mLastTouchY and
                // the touch.
                int delta = (int) (event.getY() - mLastTouchY);
                if (delta != 0) {
                    mLastTouchY += delta;
                    doScroll(delta);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the maximum. Anything above the minimum
                // flings; slower releases only settle.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    startFling(velocity);
                } else {
                    justify();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never flings; it only settles on the nearest item.
                justify();
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Moves the items by delta pixels (down when positive). Whenever the middle passes half a row
     * the current item changes; a plain wheel cannot be pulled more than half a row past its
     * first or last item.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        mScrollingOffset += delta;
        // Rows passed, rounded to the nearest. Example: with 60 px rows, current 5 and offset 95,
        // passed = round(1.58) = 2, so item 3 becomes current and the offset becomes 95 - 120 =
        // -25.
        int passed = Math.round((float) mScrollingOffset / itemHeight);
        int index = mCurrentItem - passed;
        if (isCyclic) {
            index = wrap(index, count);
        } else if (index < 0) {
            // A plain wheel cannot pass its first item. Example: current 1, offset 130 with 60 px
            // rows gives index -1, so passed becomes 1, the offset 70, and the clamp below limits
            // it to 30.
            passed = mCurrentItem;
            index = 0;
        } else if (index >= count) {
            passed = mCurrentItem - (count - 1);
            index = count - 1;
        }
        // The offset left after moving by passed rows lies within about half a row of the band,
        // except where the clamp below applies.
        int offset = mScrollingOffset - passed * itemHeight;
        if (!isCyclic) {
            int limit = itemHeight / 2;
            if (index == 0 && offset > limit) {
                offset = limit;
            } else if (index == count - 1 && offset < -limit) {
                offset = -limit;
            }
        }
        // The offset is stored before listeners run, so they see a consistent state.
        mScrollingOffset = offset;
        changeCurrentItem(index);
        invalidate();
    }

    /**
     * True when a plain wheel is pulled as far as it goes past its first or last item.
     */
    private boolean isAtEnd() {
        if (isCyclic) {
            return false;
        }
        int limit = getItemHeight() / 2;
        // Compares with >= and <= because doScroll clamps the offset to exactly the limit.
        return (mCurrentItem == 0 && mScrollingOffset >= limit)
                || (mCurrentItem == getItemsCount() - 1 && mScrollingOffset <= -limit);
    }

    private void startFling(int velocity) {
        mScrollMode = MODE_FLING;
        mLastScrollerY = 0;
        // Starts from 0 with bounds that are in practice unlimited, so only friction ends the
        // fling. A plain wheel is also stopped at its ends by isAtEnd in computeScroll.
        mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
        postInvalidateOnAnimation();
    }

    /**
     * Settles the wheel so the current item sits exactly in the middle.
     */
    private void justify() {
        // Already centred, so no animation is needed.
        if (mScrollingOffset == 0) {
            mScrollMode = MODE_NONE;
            invalidate();
            return;
        }
        mScrollMode = MODE_JUSTIFY;
        mLastScrollerY = 0;
        // Scrolls by exactly -offset, so the deltas fed to doScroll bring the offset to 0.
        // Example: offset 25 animates from 0 to -25 over 300 ms.
        mScroller.startScroll(0, 0, 0, -mScrollingOffset, JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    private void stopScrolling() {
        // The offset is kept, so a drag that interrupts an animation carries on from where the
        // rows are.
        mScroller.forceFinished(true);
        mScrollMode = MODE_NONE;
    }

    @Override
    public void computeScroll() {
        if (mScrollMode == MODE_NONE) {
            return;
        }
        // Each frame applies the scroller's movement since the last frame, then asks for another
        // frame until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            int delta = y - mLastScrollerY;
            mLastScrollerY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (mScrollMode == MODE_FLING && isAtEnd()) {
                // A plain wheel stops its fling at the first or last item.
                mScroller.forceFinished(true);
            }
            if (!mScroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        // A finished fling is always followed by justify. A finished justify sets the offset to 0,
        // which clears any pixel left over from rounding.
        if (mScrollMode == MODE_FLING) {
            justify();
        } else {
            mScrollMode = MODE_NONE;
            mScrollingOffset = 0;
            invalidate();
        }
    }
}
