/*
 * Draws a row of equal bars and highlights one of them, acting as a position indicator. init reads
 * the bar width and gap from dimension resources. reSetLayout rebuilds the bars for a given count,
 * sizes the container to fit them, and highlights the requested one. setIndex recolors only the
 * bars from the latest reSetLayout, so it does nothing before the first rebuild.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款 状态弹框的 指示器
 */
public class LoanStateLineIndicator extends LinearLayout implements NoConfusion {
    private LinearLayout mLinearMain;
    /**
     * These two drawables are shared by all bars; each bar is given one of the two instances.
     */
    private Drawable mDrawableRed,mDrawableGrey;
    private List<View> mList;

    private int itemLeftMargin;
    private int itemWidth;

    public LoanStateLineIndicator(Context context) {
        super(context);
        init();
    }

    public LoanStateLineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoanStateLineIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getItemLeftMargin() {
        return itemLeftMargin;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    private void init() {
        mList = new ArrayList<>();
        itemLeftMargin = 8;//默认值，实际以 loan_state_dialog_item_left_margin value
        itemWidth = 28;//默认值,实际以 loan_state_dialog_item_width value
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.loan_state_line_indicator_layout, this, true);
        mLinearMain = (LinearLayout) findViewById(R.id.linear_main);

        int gReyColor = getResources().getColor(R.color.color_999999);
        int redColor = getResources().getColor(R.color.color_ea4934);
        mDrawableGrey = new ColorDrawable(gReyColor);
        mDrawableRed = new ColorDrawable(redColor);

        // The resource values replace the defaults above and are truncated to int.
        itemWidth = (int) getResources().getDimension(R.dimen.loan_state_dialog_item_width);
        itemLeftMargin =(int) getResources().getDimension(R.dimen.loan_state_dialog_item_left_margin);
    }

    /**
     * An index outside 0..size-1, such as -1, leaves every bar grey.
     */
    public void setIndex(int index) {
        for (int i = 0; i < mList.size(); i++) {
            View view = mList.get(i);
            if(i ==index){
                view.setBackgroundDrawable(mDrawableRed);
            }else{
                view.setBackgroundDrawable(mDrawableGrey);
            }
        }
    }


    public void reSetLayout(int size, int leftSize) {
        mList.clear();
        mLinearMain.removeAllViews();
        LinearLayout.LayoutParams parmasLinear = (LinearLayout.LayoutParams) mLinearMain.getLayoutParams();
        // The container is made exactly wide enough for the bars and gaps. For example, width 28,
        // gap 8 and size 4 give 4*28+3*8 = 136.
        parmasLinear.width = itemWidth*size+(size-1)*itemLeftMargin;
        parmasLinear.gravity =  Gravity.CENTER_HORIZONTAL;
        mLinearMain.setLayoutParams(parmasLinear);

        LinearLayout.LayoutParams parmas;
        for(int i=0;i<size;i++){
            View view = new View(getContext());
            // Width 0 with weight 1 splits the space evenly. After the 24 of gaps are taken from
            // 136, each of the 4 bars gets 28, which is itemWidth.
            parmas =  new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
            parmas.weight = 1;
            if(i!=0) {
                parmas.leftMargin = itemLeftMargin;
            }
            mLinearMain.addView(view,parmas);
            mList.add(view);
        }
        // leftSize is used as the index of the highlighted bar.
        setIndex(leftSize);
    }
}
