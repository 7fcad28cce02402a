package com.galnotor.android.component.datepicker.adapter;

import android.content.Context;

/**
 * The simple Array wheel adapter 数组转换为字符串
 *
 */
public class LoanArrayWheelAdapter<T> extends LoanAbstractWheelTextAdapter {
    
    /** The items array */
    private T items[];

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public LoanArrayWheelAdapter(Context context, T items[]) {
        super(context);
        
        this.items = items;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes return null instead of throwing. A CharSequence item is returned
        // unchanged, so its styling is kept; any other item goes through toString().
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
