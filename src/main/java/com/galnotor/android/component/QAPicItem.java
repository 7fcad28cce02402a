/*
 * Lays out a row of four square thumbnails sized from the device width. setData loads up to four
 * page URLs into them, and a tap opens the network picture viewer at the tapped position over the
 * full URL list. init fixes the row height and each image's size and gap. setData must run before
 * taps do anything, since onClick needs pics.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.common.pic.PicListViewManager;
import com.galnotor.common.util.DeviceUtil;

import java.util.ArrayList;

/**
 * 一组图片
 */
public class QAPicItem extends RelativeLayout implements NoConfusion, View.OnClickListener {
    private final String TAG = "QAPicItem";
    private ImageView[] imgArray;
    private int picWidth, picHeight;
    /**
     * This gap between thumbnails is in raw pixels, and the width formula in init uses the same
     * value.
     */
    private int mMargin = 12;
    private ArrayList<String> pics;

    public QAPicItem(Context context) {
        super(context);
        init();
    }

    public QAPicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QAPicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflat = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflat.inflate(R.layout.qa_pic_itemview_layout, this, true);
        //高度
        LinearLayout linear_main = (LinearLayout) findViewById(R.id.linear_main);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) linear_main.getLayoutParams();
        int margin = (int) getResources().getDimension(R.dimen.common_margin_left);
        // The row loses three gaps and the common margin on both sides before it is split four
        // ways. With a 1080 px screen and a 30 px margin this gives (1080 - 36 - 60) / 4 = 246 px.
        // Integer division drops any remainder.
        picWidth = (DeviceUtil.getDeviceWidth() - 3 * mMargin - 2 * margin) / 4;
        picHeight = picWidth;
        // The container height is set to the thumbnail height so the row holds exactly one line of
        // squares.
        params1.height = picHeight;
        linear_main.setLayoutParams(params1);

        imgArray = new ImageView[] { (ImageView) this.findViewById(R.id.img_first),
                (ImageView) this.findViewById(R.id.img_second), (ImageView) this.findViewById(R.id.img_third),
                (ImageView) this.findViewById(R.id.img_forth) };
        initImgArray(imgArray);
    }

    private void initImgArray(ImageView[] imgArray) {
        for (int i = 0; i < imgArray.length; i++) {
            ImageView view = imgArray[i];
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = picWidth;
            params.height = picHeight;
            // Only images after the first get a left margin, which gives the three gaps the width
            // formula assumes.
            if (i != 0) {
                params.leftMargin = mMargin;
            }
            view.setLayoutParams(params);
            view.setOnClickListener(this);
        }
    }

    public void setData(ArrayList<String> allPicUrlList, ArrayList<String> pageUrlList) {
        this.pics = allPicUrlList;
        // A null or empty page list leaves every thumbnail as it was, although pics is still
        // replaced above.
        if (pageUrlList != null && pageUrlList.size() > 0) {
            for (int i = 0; i < imgArray.length; i++) {
                ImageView view = imgArray[i];
                if (i < pageUrlList.size()) {
                    view.setVisibility(View.VISIBLE);
                    PicListViewManager.getInstance().reqMsgPageImg(view, pageUrlList.get(i), TAG);
                }
                else {
                    // INVISIBLE rather than GONE keeps the unused slots' space, so the visible
                    // thumbnails stay the same size and position.
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int index = -1;
        // Identity comparison maps the tapped view to its position in the row. A view outside the
        // array leaves the index at -1 and the tap is ignored.
        for (int i = 0; i < imgArray.length; i++) {
            if (imgArray[i] == v) {
                index = i;
                break;
            }
        }
        if (index != -1 && pics != null) {
            // The thumbnail's position in the row is passed as the start index into the full list
            // pics.
            IntentUtils.startPicScaneNetActivity(this.getContext(), 0, pics, index);
        }
    }

}
