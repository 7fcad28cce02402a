/*
 * Binds one sign-in record row. setMsg uses the visFirst and visNext flags to show or hide the
 * date header text, its background and the two connector lines, then fills the course name, time,
 * type label and date. getMsg returns the last entity bound.
 */
package com.galnotor.android.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.entity.PSignInRecordItem;
import com.galnotor.android.msglist.base.BaseItemView;

public class SignInRecordItemView extends BaseItemView<PSignInRecordItem> {

    private PSignInRecordItem mEntity;
    private TextView txt_signin_record_time,txt_signin_record_course_name,txt_signin_record_type,txt_signin_record;
    private View ll_siginin_line1;
    private View ll_siginin_line2;
    private ImageView ll_siginin_circle;
    private RelativeLayout linear_right;
    private Context context;
    private View view_bg;

    public SignInRecordItemView(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public void setMsg(PSignInRecordItem entity) {
        mEntity = entity;

        // Four cases: with visFirst the date text and background show and line1 is hidden; without
        // visFirst both are GONE and line1 shows. line2 is shown only when visNext is set without
        // visFirst, and hidden whenever visNext is false.
        if(mEntity.visFirst&&mEntity.visNext){
            ll_siginin_line1.setVisibility(View.INVISIBLE);
            txt_signin_record.setVisibility(View.VISIBLE);
            view_bg.setVisibility(View.VISIBLE);
        }else if(mEntity.visFirst&&!mEntity.visNext){
            view_bg.setVisibility(View.VISIBLE);
            txt_signin_record.setVisibility(View.VISIBLE);
            txt_signin_record.setVisibility(View.VISIBLE);
            ll_siginin_line1.setVisibility(View.INVISIBLE);
            ll_siginin_line2.setVisibility(View.INVISIBLE);
        }else if(!mEntity.visFirst&&mEntity.visNext){
            txt_signin_record.setVisibility(View.GONE);
            view_bg.setVisibility(View.GONE);
            ll_siginin_line1.setVisibility(View.VISIBLE);
            ll_siginin_line2.setVisibility(View.VISIBLE);
        }else {
            view_bg.setVisibility(View.GONE);
            txt_signin_record.setVisibility(View.GONE);
            ll_siginin_line1.setVisibility(View.VISIBLE);
            ll_siginin_line2.setVisibility(View.INVISIBLE);
        }
        txt_signin_record_course_name.setText(mEntity.name);
        txt_signin_record_time.setText(mEntity.ctime);
        // type 1 gets one label and any other value gets the other.
        if(mEntity.type==1){
            txt_signin_record_type.setText("手动签到");
        }else {
            txt_signin_record_type.setText("学员签到");
        }
        // fdate goes into the date header text, which is visible only when visFirst is set.
        txt_signin_record.setText(mEntity.fdate);
    }

    @Override
    public PSignInRecordItem getMsg() {
        return mEntity;
    }

    @Override
    public void onInflate() {
        LayoutInflater infalter = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }



}
