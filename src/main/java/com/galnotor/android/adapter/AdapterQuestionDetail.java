/*
 * Lists answers on a question detail page and builds a QuestionDetailItem for each entity, using
 * the activity and click listener stored by the setters. deleteById finds the first entity whose
 * id matches and removes it through the base adapter's removeItem, so a single entry can be
 * dropped by its id.
 */
package com.galnotor.android.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.galnotor.android.entity.PQuestionAnswerEntity;
import com.galnotor.android.listener.IQuestionDetailItemListener;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.android.msglist.base.BaseListAdapter;
import com.galnotor.android.msglist.itemview.QuestionDetailItem;

import java.util.ArrayList;
import java.util.List;

public class AdapterQuestionDetail extends BaseListAdapter<PQuestionAnswerEntity> {

    private IQuestionDetailItemListener mListener;//回复跳转

    private Activity mActivity;


    public AdapterQuestionDetail(ArrayList<PQuestionAnswerEntity> paramList) {
        super(paramList);
    }

    @Override
    protected BaseItemView<PQuestionAnswerEntity> getItemView(PQuestionAnswerEntity the_item) {
        // mActivity and mListener are read here when the view is built, so views built before the
        // setters run get null values.
        QuestionDetailItem itemView = new QuestionDetailItem(mActivity);
        itemView.setClickListener(mListener);
        return itemView;
    }

    public void setClickListener(IQuestionDetailItemListener mListener) {
        this.mListener = mListener;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Only the first match is removed. Entities with an empty or null id never match, and a null
     * idInfo matches nothing because a non-null id never equals null. If nothing matches, the list
     * is left unchanged.
     */
    public void deleteById(String idInfo) {
        List<PQuestionAnswerEntity> list = getList();
        if (list != null) {
            PQuestionAnswerEntity deleteItem = null;
            for (int i = 0; i < list.size(); i++) {
                PQuestionAnswerEntity entity = list.get(i);
                String id = entity.id;
                if (!TextUtils.isEmpty(id) && id.equals(idInfo)) {
                    deleteItem = entity;
                    break;
                }
            }

            if (deleteItem != null) {
                removeItem(deleteItem);
            }
        }
    }
}
