/*
 * RelativeLayout that pairs an image with a name label. All three constructors call init. setInfo
 * writes the given name into the label, and reSetInfo clears the image by setting a null bitmap.
 */
package com.galnotor.android.msglist.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CatCourseImageView extends RelativeLayout {

    private final String TAG = "CatCourseImageView";

    private     ImageView   imgView;
    private     TextView    txtName;

    public CatCourseImageView(Context context) {
        super(context);
        init();
    }

    public CatCourseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CatCourseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    /**
     *
     * @param name 名字
     */
    public void setInfo(String url, String name) {
        this.txtName.setText(name);
    }

    public void reSetInfo() {
        this.imgView.setImageBitmap(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
