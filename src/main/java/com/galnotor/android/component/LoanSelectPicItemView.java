/*
 * Renders one cell of a picture-picker list. It is either an "add" tile or a picture tile with a
 * delete button. onInflate binds the child views and setMsg uses them, so onInflate has to run
 * before setMsg. A picture tile loads its url through LoanPicListViewUtils. Without a url it
 * decodes the entity's stored bytes into the entity's own mBitmap. A tap on delete notifies
 * OnItemDelListener with no arguments.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanVPicFileEntity;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.android.util.LoanBitmapUtil;
import com.galnotor.android.util.LoanPicListViewUtils;

/**
 * 选择图片列表adapter中item
 */
public class LoanSelectPicItemView extends BaseItemView<LoanVPicFileEntity> {

    private RelativeLayout rl;
    private ImageView img_add;
    private ImageView imgDel;
    private ImageView img_itemView;
    private LoanVPicFileEntity mEntity;
    private OnItemDelListener onItemDelListener;

    /**
     * Returns pos, which is inherited from BaseItemView.
     */
    public int getPos() {
        return pos;
    }

    public void setOnItemDelListener(OnItemDelListener onItemDelListener) {
        this.onItemDelListener = onItemDelListener;
    }

    public LoanSelectPicItemView(Context context){
        super(context);

    }

    @Override
    public void setMsg(LoanVPicFileEntity entity) {
        mEntity = entity;
        // isAddPic selects which set of views is visible. Each branch sets every view it relies
        // on, so a recycled cell switches cleanly.
        if(!mEntity.isAddPic){
            img_add.setVisibility(GONE);
            rl.setVisibility(View.VISIBLE);
            img_itemView.setVisibility(View.VISIBLE);
            String url = mEntity.url;
            if (!TextUtils.isEmpty(url)) {
                LoanPicListViewUtils.getInstance().requestGlideImg(Global.getContext(), img_itemView, url,1);
            } else {
                // Byte arrays of 2 or fewer bytes are not decoded, and any mBitmap already on the
                // entity is kept. Without a url or a bitmap the image is cleared.
                if(mEntity.mBitmapByte!=null&&mEntity.mBitmapByte.length > 2){
                    mEntity.mBitmap = LoanBitmapUtil.getBitmap(mEntity.mBitmapByte);
                }
                img_itemView.setImageBitmap(mEntity.mBitmap);
            }
            // OnItemDel carries no data, so the entity can only be reached through this tag or
            // through getMsg.
            imgDel.setTag(mEntity);
            // Each bind sets a new click listener that replaces the previous one.
            imgDel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemDelListener != null){
                        onItemDelListener.OnItemDel();
                    }
                }
            });
        }else{
            // The add tile hides the delete container and the picture.
            rl.setVisibility(GONE);
            img_itemView.setVisibility(GONE);
            img_add.setVisibility(VISIBLE);
        }
    }

    @Override
    public LoanVPicFileEntity getMsg() {
        return mEntity;
    }

    @Override
    public void onInflate() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.loan_select_pic_item_view, this, true);

        img_itemView = findViewById(R.id.img_itemView);
        imgDel = findViewById(R.id.imgDel);
        rl = findViewById(R.id.rl);
        img_add = findViewById(R.id.img_add);
    }

    public interface OnItemDelListener{
        void OnItemDel();
    }
}
