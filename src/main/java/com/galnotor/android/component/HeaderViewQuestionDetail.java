/*
 * Header for a question's detail page. setData copies the username, avatar, title, content, time,
 * pictures and reply count from a PQuestionBaseEntity into views found once in init. A hot
 * question gets a tag appended to its title, and the title is passed through LoanSmileyParser. The
 * reply count decides whether the reply section or the empty placeholder is shown. getData returns
 * the last entity passed to setData.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.emotion.LoanSmileyParser;
import com.galnotor.android.entity.PQuestionBaseEntity;
import com.galnotor.android.listener.IQuestionDetailHeaderListener;
import com.galnotor.common.pic.PicListViewManager;

import java.util.ArrayList;

/**
 * 问题详情 头部
 * 
 */
public class HeaderViewQuestionDetail extends RelativeLayout {
	private final String TAG = "HeaderViewQuestionDetail";
	private CircleImageView imgIcon;
	private TextView textUserName, textTime, textTitle, textContent, textReplyNum, textReply;
	private QAPicItem picView;
	private View view;
	private PQuestionBaseEntity mEntity;
	private RelativeLayout rela_empty;
	private View view_line2;
	private IQuestionDetailHeaderListener mListener;
	private final String DO_FOCUS = "1";
	private final String CANL_FOCUS = "2";
	private boolean isFocus;

	private void init() {
		// The inflater comes from Global.getContext(), not from the context passed to the
		// constructor.
		LayoutInflater inflater = (LayoutInflater) Global.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.headerview_question_detail, this, true);
		imgIcon = (CircleImageView) findViewById(R.id.icon_question_user);
		textUserName = (TextView) findViewById(R.id.text_question_userName);
		textTime = (TextView) findViewById(R.id.text_questiont_time);
		textTitle = (TextView) findViewById(R.id.text_question_title);
		textContent = (TextView) findViewById(R.id.text_question_content);
		textReplyNum = (TextView) findViewById(R.id.textReply_num);
		textReply= (TextView) findViewById(R.id.textReply);
		picView = (QAPicItem) findViewById(R.id.commentPic_question);
		view = findViewById(R.id.view_question);
		rela_empty = (RelativeLayout) findViewById(R.id.rela_empty);
		view_line2 = findViewById(R.id.view_line2);
	}

	public HeaderViewQuestionDetail(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public HeaderViewQuestionDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HeaderViewQuestionDetail(Context context) {
		super(context);
		init();
	}

	public void setClickListener(IQuestionDetailHeaderListener observer) {
		mListener = observer;
	}

	public PQuestionBaseEntity getData() {
		return mEntity;
	}

	public void setData(PQuestionBaseEntity entity) {
		mEntity = entity;
		// entity must be non-null, because its fields are read without a check.
		textUserName.setText(entity.username);
		String path = entity.head_pic;
		// With an empty avatar path no request is made, so the icon keeps whatever image it
		// already had.
		if(!TextUtils.isEmpty(path))
			PicListViewManager.getInstance().requestGlideImg(getContext(), imgIcon, path, -1);
		String title = entity.title;
		// Only is_hot equal to 1 adds the tag. Any other value shows the plain title without
		// smiley parsing.
		if(entity.is_hot == 1){
			String shotTitle = title + "[热门]";
			CharSequence ss = LoanSmileyParser.getInstance().strToSmiley(shotTitle);
			textTitle.setText(ss);
		}else{
			textTitle.setText(title);
		}
		textContent.setText(entity.content);
		textTime.setText(entity.ctime);
		ArrayList<String> picList = entity.pic;
		ArrayList<String> smallPicList = entity.small_pic;
		// Pictures are shown only when small_pic has at least one entry, and pic is passed along
		// as it is, even if null.
		if(smallPicList != null && smallPicList.size() > 0){
			picView.setData(picList, smallPicList);
		}else{
			picView.setVisibility(View.GONE);
		}
		int countReply = entity.num_note;
		// For example, num_note 3 shows "3" with the reply label and dividers. A value of 0 or
		// below hides them and shows rela_empty instead.
		if(countReply > 0){
			textReplyNum.setText(countReply+"");
			view.setVisibility(View.VISIBLE);
			textReplyNum.setVisibility(View.VISIBLE);
			textReply.setVisibility(View.VISIBLE);
			view_line2.setVisibility(View.VISIBLE);
			rela_empty.setVisibility(View.GONE);
		}else{
			view.setVisibility(View.GONE);
			textReplyNum.setVisibility(View.GONE);
			textReply.setVisibility(View.GONE);
			view_line2.setVisibility(View.GONE);
			rela_empty.setVisibility(View.VISIBLE);
		}
	}
}
