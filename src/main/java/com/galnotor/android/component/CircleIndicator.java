/*
 * Draws a row of page dots for a ViewPager on an ImageView's canvas, plus one extra dot that
 * slides between positions as the pager scrolls. setViewPager registers a page-change listener.
 * That listener stores the scrolled page index and fraction in mIndex and mPositionOffset and
 * calls invalidate, and onDraw reads those fields with cnt to place each circle. cnt is read from
 * the pager's adapter only in setViewPager and resetData, so it stays 0 and nothing is drawn until
 * one of them runs with an adapter attached. mType chooses between a fixed-span layout for
 * TYPE_ROLL and a layout spread over the full view width.
 */
package com.galnotor.android.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IViewPagerListener;

@SuppressLint("AppCompatCustomView")
public class CircleIndicator extends ImageView implements NoConfusion {

    /**
     * The pager being tracked; onDraw draws nothing while it is null, and resetData dereferences
     * it, so setViewPager must come first.
     */
    private ViewPager mViewPager;
    /**
     * Paints the sliding dot and the fixed dot at mIndex; inactiveDotPaint paints every other
     * fixed dot.
     */
    private Paint mPaint;
    private Paint inactiveDotPaint;
    /**
     * Index of the leftmost visible page as last reported by onPageScrolled, which is also what
     * getSelectIndex returns.
     */
    private int mIndex = 0;
    private float dotRadius;
    /**
     * Fraction in [0, 1) by which the pager has scrolled past mIndex; adding it to mIndex moves
     * the sliding dot smoothly from one dot position to the next.
     */
    private float mPositionOffset;
    /**
     * In TYPE_ROLL mode mWidth is the base span and mOffset is added for each dot beyond two; init
     * reads both from the same dimension resource.
     */
    private int mWidth;
    private int mOffset;
    /**
     * Page count taken from the adapter; zero makes onDraw return early.
     */
    private int cnt;
    private IViewPagerListener mListener;
    /**
     * Layout mode; any value other than TYPE_ROLL spreads the dots over the full width and hides
     * the view on the last page.
     */
    private int mType;
    public static final int TYPE_ROLL = 1;
    private int cSelect;

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public void setIViewPagerListener(IViewPagerListener mListener) {
        this.mListener = mListener;
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        int color = getResources().getColor(R.color.color_white_44);
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);

        inactiveDotPaint = new Paint();
        inactiveDotPaint.setStyle(Paint.Style.FILL);
        cSelect = getResources().getColor(R.color.color_ea4934);
        inactiveDotPaint.setColor(cSelect);
        inactiveDotPaint.setAntiAlias(true);

        dotRadius = getResources().getDimension(R.dimen.main_tab_img_top_margin);
        mWidth = (int) getResources().getDimension(R.dimen.dot_width);
        mOffset = (int) getResources().getDimension(R.dimen.dot_width);
    }

    /**
     * Stores the mode. Only TYPE_ROLL re-applies paint colors, and they are the same ones init
     * already sets, so other values change only the layout and the last-page hiding.
     */
    public void updateType(int type) {
        mType = type;
        if (type == TYPE_ROLL) {
            int color = getResources().getColor(R.color.color_white_44);
            mPaint.setColor(color);
            mPaint.setAntiAlias(true);

            cSelect = getResources().getColor(R.color.color_ea4934);
            inactiveDotPaint.setColor(cSelect);
            inactiveDotPaint.setAntiAlias(true);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
                // i is the leftmost page shown during a drag, so mIndex changes only when a scroll
                // crosses a page boundary.
                mIndex = i;
                mPositionOffset = positionOffset;
                //不刷新无法重新绘制
                invalidate();
            }

            @Override
            public void onPageSelected(int pos) {
                // Outside TYPE_ROLL the indicator is hidden on the last page (pos == cnt - 1) and
                // shown again on any other page; with cnt at 0 no page matches, so it stays
                // visible.
                if (mType != TYPE_ROLL) {
                    if (pos == (cnt - 1)) {
                        setVisibility(View.GONE);
                    } else {
                        setVisibility(View.VISIBLE);
                    }
                }
                if (mListener != null)
                    mListener.onPageSelect(pos);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The count is captured only now; an adapter attached later is picked up only by
        // resetData.
        if (mViewPager.getAdapter() != null)
            cnt = mViewPager.getAdapter().getCount();
    }

    /**
     * 可在adapter数据改变时调用一次刷新界面,非必需，跟进布局适配是否使用
     * 基本可以不用调用该方法，因为小圆点与图片个数是绝对相同的
     */
    public void resetData() {
        if (mViewPager.getAdapter() != null)
            cnt = mViewPager.getAdapter().getCount();
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (mViewPager == null)
            return;
        // This guard also keeps the divisions by cnt below from dividing by zero.
        if (cnt <= 0)
            return;
        float rl;
        if (mType == TYPE_ROLL) {
            // Example: mWidth 20, mOffset 20 and cnt 4 give wid 60, and dot 1 sits at 60*1/4 = 15
            // plus 40/(4*2) = 5 plus 2*dotRadius. The fixed dots use integer division, while the
            // sliding dot's first term is float and can land between them.
            int wid = mWidth;
            if (cnt > 2) {
                wid += (cnt - 2) * mOffset;
            }
            rl = (wid * (mIndex + mPositionOffset) / cnt) + 40 / (cnt * 2) + dotRadius * 2;
            // The sliding dot is drawn before the fixed dots, so at offset 0 it is covered by the
            // dot at mIndex, which uses the same paint.
            canvas.drawCircle(rl, getHeight() / 2, dotRadius, mPaint);
            for (int i = 0; i < cnt; ++i) {
                float r = (wid * i / cnt) + 40 / (cnt * 2) + dotRadius * 2;
                if (i == mIndex) {
                    canvas.drawCircle(r, getHeight() / 2, dotRadius, mPaint);
                } else {
                    canvas.drawCircle(r, getHeight() / 2, dotRadius, inactiveDotPaint);
                }
            }
        } else {
            // Each dot is centred in one of cnt equal slices of the width: width 300 and cnt 3
            // give 50, 150 and 250, and at mIndex 0 with offset 0.5 the sliding dot sits at
            // 300*0.5/3 + 50 = 100.
            rl = getWidth() * (mIndex + mPositionOffset) / cnt + getWidth() / (cnt * 2);
            canvas.drawCircle(rl, getHeight() / 2, dotRadius, mPaint);
            for (int i = 0; i < cnt; ++i) {
                float r = getWidth() * i / cnt + getWidth() / (cnt * 2);
                if (i == mIndex) {
                    canvas.drawCircle(r, getHeight() / 2, dotRadius, mPaint);
                } else {
                    canvas.drawCircle(r, getHeight() / 2, dotRadius, inactiveDotPaint);
                }
            }
        }
        canvas.restore();

    }

    /**
     * Follows onPageScrolled, not onPageSelected, so during a drag it can lag behind the page
     * being selected.
     */
    public int getSelectIndex() {
        return mIndex;
    }
}
