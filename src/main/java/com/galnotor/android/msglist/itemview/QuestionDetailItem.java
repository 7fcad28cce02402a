/*
 * Shows one answer or reply in a question thread and turns taps into listener calls. onInflate
 * finds the child views and wires this item as the click and long-click handler, and setMsg and
 * onClick use those views, so onInflate has to run first. setMsg fills the views from the entity.
 * onClick either toggles the like, updating count and icon locally, or reports the row tap. The
 * like state lives in isUp and isClick, shared by setMsg and onClick, and the count change is
 * written back into mEntity.
 */
package com.galnotor.android.msglist.itemview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.component.CircleImageView;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.PQuestionAnswerEntity;
import com.galnotor.android.listener.IQuestionDetailItemListener;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.common.pic.PicListViewManager;

public class QuestionDetailItem extends BaseItemView<PQuestionAnswerEntity> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * DO_UP is passed to upClick when the item is not liked yet, and CANL_UP when it already is.
     */
    private static final String DO_UP = "1" ;
    private static final String CANL_UP = "3"  ;
    private View mView;
    private PQuestionAnswerEntity mEntity;
    private RelativeLayout rela;
    private CircleImageView imgIcon;
    private TextView textUName;
    private TextView textContent;
    private TextView textTime;
    private TextView textUpNum;
    private ImageView imgUp;
    private LinearLayout layoutUp;
    private IQuestionDetailItemListener mListener;
    /**
     * isUp is the like state on screen; isClick marks that the user toggled it for the current
     * entity, after which setMsg stops copying is_up.
     */
    private boolean isUp,isClick;

    public QuestionDetailItem(Context context) {
        super(context);
    }

    @Override
    public void setMsg(PQuestionAnswerEntity entity) {
        // Compared by reference, so only a different entity object clears isClick and lets the new
        // row show its own is_up.
        if (mEntity != entity){
            isClick = false;
        }
        mEntity = entity;

        textTime.setText(entity.ctime);
        // The count is turned into a String because TextView.setText(int) would read a number as a
        // resource id.
        textUpNum.setText(entity.num_up+"");

        // Once the user has toggled the like for this entity, the local isUp wins over entity.is_up,
        // so rebinding the same entity does not undo the toggle.
        if (!isClick){
            isUp = entity.is_up;
        }

       if (isUp){
           imgUp.setImageResource(R.drawable.zan_highlighted1);
       }else {
           imgUp.setImageResource(R.drawable.zan_normal1);
       }

        // Any reply_id other than "0", null included, gets the reply prefix and a coloured @name;
        // "0" shows the bare content.
        if (!"0".equals(entity.reply_id)){
            String replyNaem = "@"+entity.reply_name;
            String total = "回复"+replyNaem+":"+entity.content;

            SpannableStringBuilder style=new SpannableStringBuilder(total);
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(Global.getContext().getResources().getColor(R.color.qa_detail_replyColor));
            // The span starts after the two-character prefix and covers "@" plus the name, e.g.
            // reply_name "Ann" gives "@Ann" of length 4, coloured over indices 2 to 6.
            style.setSpan(greenSpan, 2, 2+replyNaem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textContent.setText(style);
        }else {

            textContent.setText(entity.content);
        }
        textUName.setText(entity.username);

        String headUrl = entity.head_pic;
        // With an empty or null head_pic no request is made and imgIcon keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(headUrl)) {
            PicListViewManager.getInstance().requestGlideImg(getContext(), imgIcon, headUrl, 2);
        }
    }

    @Override
    public PQuestionAnswerEntity getMsg() {
        return mEntity;
    }

    @Override
    public void onInflate() {
        LayoutInflater infalter = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this item and
        // findViewById on it below can find them.
        mView = infalter.inflate(R.layout.question_detial_item, this, true);


        rela = (RelativeLayout)findViewById(R.id.rela_question);
        rela.setOnClickListener(this);
        rela.setOnLongClickListener(this);

        layoutUp = (LinearLayout)findViewById(R.id.layout_question_up);
        layoutUp.setOnClickListener(this);

        imgIcon = (CircleImageView)findViewById(R.id.icon_question_user);

        textUName = (TextView)findViewById(R.id.text_question_userName);
        textTime = (TextView)findViewById(R.id.text_questiont_time);
        textUpNum = (TextView)findViewById(R.id.text_up_num);
        imgUp = (ImageView)findViewById(R.id.img_up);
        textContent = (TextView)findViewById(R.id.text_content);
    }

    public void setClickListener(IQuestionDetailItemListener listener){
        mListener = listener;
    }

    @Override
    public void onClick(View v) {

        // The login check runs before either branch, so a logged-out user gets noLogin for both
        // taps; without a listener every tap is ignored.
        String answerId = "";
        if (mListener!=null){
            if (!LoginController.getInstance().isLogin()){
                mListener.noLogin();
                return;
            }
            if (v == layoutUp){

                // Set first so a later setMsg with the same entity keeps the toggled state instead
                // of the stale is_up.
                isClick = true;
                if (isUp){
                    mListener.upClick(mEntity.id,CANL_UP);
                    // The count changes locally without waiting for a response, e.g. a liked item
                    // with num_up 5 sends CANL_UP and shows 4.
                    mEntity.num_up = mEntity.num_up-1;
                    textUpNum.setText(mEntity.num_up+"");
                    imgUp.setImageResource(R.drawable.zan_normal1);
                }else {

                    mListener.upClick(mEntity.id,DO_UP);
                    mEntity.num_up = mEntity.num_up+1;
                    textUpNum.setText(mEntity.num_up+"");
                    imgUp.setImageResource(R.drawable.zan_highlighted1);
                }
                // Flipped after the branch because the branch is chosen by the old value.
                isUp = !isUp;
            }else if (v == rela){

                // answerId is the entity's own id when reply_id is "0", otherwise its answer_id.
                if ("0".equals(mEntity.reply_id)){
                    answerId = mEntity.id;
                }else {
                    answerId = mEntity.answer_id;
                }
                mListener.itemClick(mEntity.uid,mEntity.username,answerId, mEntity.question_id,mEntity.id);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mListener!=null){
            mListener.onItemLongClick(mEntity);
        }
        // Returns true even without a listener, so the long press is consumed and no click follows
        // it.
        return true;
    }
}
