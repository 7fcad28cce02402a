/*
 * A question row for the Q&A list. onInflate inflates the layout and caches its views. setMsg
 * fills them from a PQAEntity: title, body, time, view and comment counts, user name, avatar and
 * pictures. A tap on the question area goes to the IQaHomeItemListener set with setListener, which
 * receives the stored entity. hideQA, setDividerHeight and setDividerColor change the inflated
 * views afterwards, so they also depend on onInflate having run.
 */
package com.galnotor.android.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.component.QAPicItem;
import com.galnotor.android.emotion.LoanSmileyParser;
import com.galnotor.android.entity.PQAEntity;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.android.msglist.listener.IQaHomeItemListener;
import com.galnotor.common.pic.PicListViewManager;

import java.util.ArrayList;

public class QAItemView extends BaseItemView<PQAEntity> implements View.OnClickListener {

    private ImageView imgIcon;
    private TextView txtNickName;
    private TextView txtTime;
    private TextView txtContent;
    private TextView txtSubContent;
    private TextView txtViewScanCnt;
    private TextView txtCommentCnt;
    private QAPicItem picView;
    private PQAEntity mEntity;
    private RelativeLayout relaQa;
    private View mViewLine;

    private IQaHomeItemListener mListener;

    public QAItemView(Context context) {
        super(context);
    }

    @Override
    public void setMsg(PQAEntity pQAEntity) {
        mEntity = pQAEntity;

        String title = mEntity.title;
        // For hot questions (is_hot equal to 1), the "[热门]" (hot) marker is appended. The combined
        // title is then passed through LoanSmileyParser.strToSmiley, and the returned CharSequence
        // is shown. Other titles are set as plain strings.
        if (mEntity.is_hot == 1) {
            title += "[热门]";
            CharSequence sp = LoanSmileyParser.getInstance().strToSmiley(title);
            txtContent.setText(sp);
        } else {
            txtContent.setText(title);
        }
        String content = mEntity.content;
        String subContent = content;
        // Concatenation with an empty string means a null content is shown as the word "null"
        // rather than leaving the view empty.
        txtSubContent.setText("" + subContent);

        String ctime = mEntity.ctime;
        txtTime.setText(ctime);


        int viewScanNum = mEntity.num_view;
        // Both counts are converted to strings first, because an int given to setText is treated
        // as a string resource id.
        txtViewScanCnt.setText("" + viewScanNum);

        int num_note = mEntity.num_note;
        txtCommentCnt.setText("" + num_note);

        String username = mEntity.username;
        txtNickName.setText(username);

        String head_pic = mEntity.head_pic;
        // With no avatar URL no image request is made, and the icon view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(head_pic)) {
            PicListViewManager.getInstance().requestGlideImg(getContext(), imgIcon, head_pic, 2);
        }
        ArrayList<String> pic = mEntity.pic;
        ArrayList<String> smallPic = mEntity.small_pic;
        // Only the full-size list decides visibility here. smallPic goes to setData even when it
        // is null or empty, whereas the question row in MyQaQuestionItemView requires both lists.
        if (pic != null && pic.size() > 0) {
            picView.setVisibility(View.VISIBLE);
            picView.setData(pic, smallPic);
        } else {
            picView.setVisibility(View.GONE);
        }
    }

    @Override
    public PQAEntity getMsg() {
        return mEntity;
    }

    public void setListener(IQaHomeItemListener pListener) {
        mListener = pListener;
    }

    @Override
    public void onInflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_qsearch_layout, this, true);
        imgIcon = (ImageView) findViewById(R.id.usericon);
        txtTime = (TextView) findViewById(R.id.txt_time);
        txtNickName = (TextView) findViewById(R.id.txt_nickname);
        txtContent = (TextView) findViewById(R.id.txt_contents);
        txtSubContent = (TextView) findViewById(R.id.txt_subcontents);
        txtViewScanCnt = (TextView) findViewById(R.id.txt_scan_cnt);
        picView = (QAPicItem) findViewById(R.id.ablume_item);
        txtCommentCnt = (TextView) findViewById(R.id.txt_comment_cnt);
        relaQa = (RelativeLayout) findViewById(R.id.rela_qa);
        relaQa.setOnClickListener(this);
        mViewLine = findViewById(R.id.view_divider);
    }

    @Override
    public void onClick(View view) {
        // Taps on the question area are ignored until setListener has been called.
        if (mListener != null) {
            if (view == relaQa) {
                mListener.replyQa(mEntity);
            }
        }
    }

    public void hideQA() {
        relaQa.setVisibility(View.GONE);
    }

    public void setDividerHeight(int dividerHeight,int leftMargin) {
        // A height of zero or less changes nothing, not even the margin. The cast expects the
        // divider's parent to be a RelativeLayout. For example, setDividerHeight(2, 16) makes the
        // divider 2 pixels tall with a 16-pixel left inset.
        if (dividerHeight > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mViewLine.getLayoutParams();
            params.height =dividerHeight;
            params.leftMargin = leftMargin;
            mViewLine.setLayoutParams(params);
        }
    }

    /**
     * The argument is a packed ARGB color value, not a color resource id.
     */
    public void setDividerColor(int color) {
        mViewLine.setBackgroundColor(color);
    }
}
