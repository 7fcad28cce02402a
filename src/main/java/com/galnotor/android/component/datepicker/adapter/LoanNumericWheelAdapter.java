package com.galnotor.android.component.datepicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotor.android.R;

/**
 * 数字性的绘图适配器
 * Numeric Wheel adapter. 数字
 *
 */
public class LoanNumericWheelAdapter extends LoanAbstractWheelTextAdapter {
    
    /** The default min value */
    private static final int DEFAULT_MIN_VALUE = 0;

    /** The default max value 默认最大的日期数 */
    public static final int DEFAULT_MAX_VALUE = 9;

    // 范围
    private int minValue;
    private int maxValue;

    private int txtSize;

    //实现日期后的指示性标签
    private String label;
    // 格式化字符串
    private String format;

    /**
     * Default constructor
     */
    public LoanNumericWheelAdapter(Context context) {
        // The default range is 0 to 9, which gives ten items.
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public LoanNumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public LoanNumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        // The text size is read once, in pixels, when the adapter is built.
        txtSize = context.getResources().getDimensionPixelSize(R.dimen.loan_datepicker_txtsize);
    }

    /**
     * Only the upper bound changes. The item count follows on the next call, so a max of 31 with a
     * min of 1 gives 31 items.
     */
    public void setMaxVal(int maxVal){
        this.maxValue = maxVal;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Item text is minValue plus the index. With min 2000, index 5 gives 2005. A format
            // such as "%02d" turns the value 5 into "05".
            int value = minValue + index;
            return format != null ? String.format(format,value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive at both ends, so min 1 and max 12 give 12 items.
        return maxValue - minValue + 1;
    }

    public int getIndexByVal(int val){
        // This is the inverse of getItemText. A value below minValue gives -1; for example, with
        // min 1, value 0 gives -1.
        int index = val - minValue;
        if(index < 0){
            return -1;
        }
        return index;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index >= 0 && index < getItemsCount()) {
            if (cachedView == null) {
                cachedView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(cachedView, itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                if (text == null) {
                    text = "";
                }
                // When a label is set, it is appended to the item's text after a single space.
                textView.setText(label != null ? text+" "+label : text);

                // The default text styling is applied only when no custom item layout is set.
                if (itemResourceId == -1) {
                    configureTextView(textView);
                }
            }
            return cachedView;
        }
        return null;
    }

    public void setLabel(String label){
        this.label = label;
    }
}
