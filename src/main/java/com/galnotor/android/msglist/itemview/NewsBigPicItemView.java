/*
 * A large-picture news row. onInflate inflates the layout and looks up the picture, flag, title,
 * time and divider views, and setMsg fills them from a PNewsItemEntity. The picture is fetched by
 * URL through PicListViewManager. The title and time are written only when non-empty. Whether the
 * divider shows depends on the pos and size values inherited from BaseItemView.
 */
package com.galnotor.android.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.entity.PNewsItemEntity;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.common.pic.PicListViewManager;

public class NewsBigPicItemView extends BaseItemView<PNewsItemEntity> {

    private Drawable dNewsInfo;
    private Drawable dDynamic;
    private Drawable dTopic;
    private Drawable dBg;
    private ImageView imgPic;
    private ImageView imgFlag;
    private TextView mTxtTitle;
    private TextView mTxtTime;
    private TextView mTxtSchool;
    private View mViewDivider;

    private PNewsItemEntity mEntity;

    public NewsBigPicItemView(Context context) {
        super(context);
    }

    @Override
    public void setMsg(PNewsItemEntity pNewsItemEntity) {
        mEntity = pNewsItemEntity;
        String strPicUrl = mEntity.pic;
        if (!TextUtils.isEmpty(strPicUrl)) {
            PicListViewManager.getInstance().requestGlideImg(getContext(), imgPic,strPicUrl, 3);
        } else {
            // Clearing the image when there is no URL stops a reused row from still showing the
            // previous item's picture.
            imgPic.setImageDrawable(null);
        }
        String strTitle = mEntity.title;
        if (!TextUtils.isEmpty(strTitle)) {
            mTxtTitle.setText(strTitle);
        }
        String strPublishTime = mEntity.publish_time;
        if (!TextUtils.isEmpty(strPublishTime)) {
            mTxtTime.setText(strPublishTime);
        }
        // The flag background is cleared on every bind, so no flag from an earlier entity carries
        // over.
        imgFlag.setBackgroundDrawable(null);
        int cateId = mEntity.cateid;
        // The divider is hidden only when pos equals size minus 2 and shown otherwise. For
        // example, with size 10 the row at pos 8 has no divider and pos 7 and 9 keep theirs.
        if (pos == (size-2)) {
            mViewDivider.setVisibility(View.GONE);
        } else {
            mViewDivider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public PNewsItemEntity getMsg() {
        return mEntity;
    }

    @Override
    public void onInflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.news_item_bigpic_layout, this, true);
        imgPic = (ImageView) findViewById(R.id.img_pic);
        imgFlag = (ImageView) findViewById(R.id.img_flag);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mTxtTime = (TextView) findViewById(R.id.txt_time);
        mViewDivider = findViewById(R.id.view_divider);
    }


}
