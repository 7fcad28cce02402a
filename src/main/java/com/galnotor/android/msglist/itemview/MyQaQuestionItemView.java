/*
 * A list row for a question the user asked. onInflate builds the views and wires the delete label,
 * setMsg fills the text, time and picture strip from a PMyQaItemEntity, and a tap on delete is
 * forwarded to the IMyQaListener given through setClickListener. setMsg writes to the fields that
 * onInflate fills, so inflation has to happen first. The entity stored by setMsg is what getMsg
 * returns and what the delete callback receives.
 */
package com.galnotor.android.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.component.QAPicItem;
import com.galnotor.android.entity.PMyQaItemEntity;
import com.galnotor.android.listener.IMyQaListener;
import com.galnotor.android.msglist.base.BaseItemListener;
import com.galnotor.android.msglist.base.BaseItemView;

import java.util.ArrayList;

public class MyQaQuestionItemView extends BaseItemView<BaseItemListener> implements View.OnClickListener {

    private TextView textContent;
    private TextView textTime;
    private TextView textDel;
    private QAPicItem picView;
    private PMyQaItemEntity mEntity;
    private IMyQaListener mListener;

    public MyQaQuestionItemView(Context context) {
        super(context);
    }

    @Override
    public void setMsg(BaseItemListener baseItemListener) {
        // The cast expects the list to pass a PMyQaItemEntity; any other BaseItemListener type
        // throws ClassCastException here.
        mEntity = (PMyQaItemEntity) baseItemListener;
        String title = mEntity.title;
        if (!TextUtils.isEmpty(title)) {
            textContent.setText(title);
        }
        String ctime = mEntity.ctime;
        if (!TextUtils.isEmpty(ctime)) {
            textTime.setText(ctime);
        }
        ArrayList<String> pic = mEntity.pic;
        ArrayList<String> smallPic = mEntity.small_pic;
        // The picture strip gets data only when both the full-size and the small URL lists are
        // non-null and non-empty; in every other case it is hidden.
        if (pic != null && pic.size() > 0 && smallPic != null && smallPic.size() > 0) {
            picView.setData(pic, smallPic);
        } else {
            picView.setVisibility(View.GONE);
        }
    }

    @Override
    public PMyQaItemEntity getMsg() {
        return mEntity;
    }

    @Override
    public void onInflate() {
        // The layout is inflated with the application context from Global and attached directly to
        // this view, so it becomes the row's own content.
        LayoutInflater inflater = (LayoutInflater) Global.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_my_qa_question, this, true);
        textContent = (TextView) findViewById(R.id.text_content);
        textTime = (TextView) findViewById(R.id.text_time);
        picView = (QAPicItem) findViewById(R.id.commentPic_question);
        textDel = (TextView) findViewById(R.id.text_del);
        textDel.setOnClickListener(this);
    }

    /**
     * 设置监听器
     * @param pListener
     */
    public void setClickListener(IMyQaListener pListener) {
        mListener = pListener;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener is set. Delete hands over this row, the entity id and
        // the entity, so the caller can remove both the server record and the row.
        if (mListener != null) {
            if (v == textDel) {
                mListener.delQa(this, mEntity.id, mEntity);
            }
        }
    }

}
