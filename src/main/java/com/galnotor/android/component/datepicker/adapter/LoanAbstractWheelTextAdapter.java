/*
 * Builds and recycles the item views of a wheel picker from text supplied by a subclass. getItem
 * and getEmptyItem both create a view with getView when none is passed in, find its TextView with
 * getTextView and set the text. Only views built as plain TextViews get the default styling, so
 * custom layouts keep their own. Data set observers are kept in a list created lazily.
 */
package com.galnotor.android.component.datepicker.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字类滚轮适配器的基类
 * Base of the wheel adapters that show one text per item. The subclass gives the count and each
 * item's text. By default each item is a plain centred TextView built here; set itemResourceId
 * (and itemTextResourceId for the TextView inside it) to use a layout instead.
 */
public abstract class LoanAbstractWheelTextAdapter implements LoanWheelViewAdapter {

    /** itemResourceId value: items are TextViews built by the adapter */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    /** itemTextResourceId value: the item view itself is the TextView */
    protected static final int NO_RESOURCE = 0;

    protected Context context;

    protected LayoutInflater inflater;

    /** Layout of an item, or TEXT_VIEW_ITEM_RESOURCE */
    protected int itemResourceId = TEXT_VIEW_ITEM_RESOURCE;

    /** Id of the TextView inside the item layout, or NO_RESOURCE */
    protected int itemTextResourceId = NO_RESOURCE;

    /**
     * Null until the first register call, which is why unregister checks it.
     */
    private List<DataSetObserver> mObservers;

    protected LoanAbstractWheelTextAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The text of the item at index.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index below 0 or at or past getItemsCount returns null without touching convertView.
        if (index >= 0 && index < getItemsCount()) {
            if (convertView == null) {
                // A recycled convertView is reused as is and only a missing one is built, so its
                // structure must match itemResourceId.
                convertView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(convertView, itemTextResourceId);
            // If the layout has no TextView with itemTextResourceId, the view is returned without
            // text.
            if (textView != null) {
                CharSequence text = getItemText(index);
                if (text == null) {
                    // A null text is shown as blank, so a recycled view does not keep its old
                    // item's text.
                    text = "";
                }
                textView.setText(text);
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            return convertView;
        }
        return null;
    }

    /**
     * A blank item of the same size as the others.
     */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            textView.setText("");
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                configureTextView(textView);
            }
        }
        return convertView;
    }

    /**
     * Style of the built-in item TextView: one centred line in the picker's text size.
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(context.getResources().getColor(R.color.color_333333));
        // Size is given in pixels because getDimensionPixelSize already converted the dimen, so it
        // is not scaled twice.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.loan_datepicker_txtsize));
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.loan_wheel_item_padding);
        // Only top and bottom padding are set; horizontal room comes from the MATCH_PARENT width
        // and centred gravity.
        view.setPadding(0, padding, 0, padding);
    }

    /**
     * A new item view: a TextView for TEXT_VIEW_ITEM_RESOURCE, else the given layout.
     */
    protected View getView(int resource, ViewGroup parent) {
        switch (resource) {
            case NO_RESOURCE:
                // NO_RESOURCE gives no view, and getItem then returns null because convertView
                // stays null.
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                TextView textView = new TextView(context);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return textView;
            default:
                // Inflated with attachToRoot false: the parent supplies layout params, and the
                // view is returned unattached for the caller to add.
                return inflater.inflate(resource, parent, false);
        }
    }

    /**
     * The TextView showing the item's text: the view itself for NO_RESOURCE, else the child with
     * that id.
     */
    protected TextView getTextView(View view, int textResource) {
        if (view == null) {
            return null;
        }
        if (textResource == NO_RESOURCE) {
            // A view that is not a TextView yields null rather than a cast error, and the item is
            // left without text.
            return view instanceof TextView ? (TextView) view : null;
        }
        View textView = view.findViewById(textResource);
        return textView instanceof TextView ? (TextView) textView : null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (mObservers == null) {
            mObservers = new ArrayList<DataSetObserver>();
        }
        // Duplicates are not checked, so registering one observer twice stores it twice and one
        // unregister removes only one copy.
        mObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (mObservers != null) {
            mObservers.remove(observer);
        }
    }
}
