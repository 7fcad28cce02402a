/*
 * A list row for one of the user's own replies. setMsg builds a heading from the entity's otype
 * and reply_name and fills the content, time and upvote count. onInflate creates the views and
 * sends taps on the upvote area and the delete label to onClick. onClick forwards them to the
 * IMyQaListener given through setClickListener: upvote calls doUp, and delete calls delQa with
 * this row and its entity. Like the question row, it needs onInflate to have run before setMsg.
 */
package com.galnotor.android.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.entity.PMyQaItemEntity;
import com.galnotor.android.listener.IMyQaListener;
import com.galnotor.android.msglist.base.BaseItemListener;
import com.galnotor.android.msglist.base.BaseItemView;

public class MyQaReplyItemView extends BaseItemView<BaseItemListener> implements View.OnClickListener {

    private PMyQaItemEntity mEntity;
    private IMyQaListener mListener;

    private TextView textReplyName;
    private TextView textContent;
    private TextView textTime;
    private TextView textNumUp;
    private TextView textDel;
    private ImageView imgUp;
    private LinearLayout layoutUp;


    public MyQaReplyItemView(Context context) {
        super(context);
    }

    @Override
    public void setMsg(BaseItemListener baseItemListener) {
        // The cast expects a PMyQaItemEntity; any other BaseItemListener subtype throws
        // ClassCastException.
        mEntity = (PMyQaItemEntity) baseItemListener;
        // otype 1 produces the heading "you answered @name's question:" and otype 2 produces "you
        // commented on @name's answer:". Any other value leaves the heading text as it was.
        if (mEntity.otype == 1) {
            textReplyName.setText("您回答了@"+ mEntity.reply_name +"的问题：");
        } else if (mEntity.otype == 2) {
            textReplyName.setText("您评论了@"+ mEntity.reply_name +"的答案：");
        }

        textContent.setText(mEntity.content);
        textTime.setText(mEntity.ctime);
        // Concatenating with an empty string turns the int into text. An int passed straight to
        // setText would be read as a string resource id.
        textNumUp.setText(mEntity.num_up + "");
    }

    @Override
    public PMyQaItemEntity getMsg() {
        return mEntity;
    }

    @Override
    public void onInflate() {
        LayoutInflater inflater = (LayoutInflater) Global.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_my_qa_reply, this, true);
        textReplyName = (TextView) findViewById(R.id.text_reply);
        textContent = (TextView) findViewById(R.id.text_content);
        textTime = (TextView) findViewById(R.id.text_time);
        imgUp = (ImageView) findViewById(R.id.img_up);
        textNumUp = (TextView) findViewById(R.id.text_up_num);
        layoutUp = (LinearLayout) findViewById(R.id.layout_question_up);
        layoutUp.setOnClickListener(this);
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
        // Without a listener both kinds of tap are ignored. The two checks are independent, and a
        // given view can match at most one of them.
        if (mListener != null) {
            if (v == layoutUp) {
                mListener.doUp();
            }
            if (v == textDel) {
                mListener.delQa(this,mEntity.id, mEntity);
            }
        }
    }

}
