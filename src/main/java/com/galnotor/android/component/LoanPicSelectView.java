/*
 * Picture picker block made of a title, a grid of picture entries and a bottom tip. initData must
 * run first, since it creates the entry list and the LoanAdapterSelectPic that the insert,
 * replace, delete and query methods call. The grid starts with one placeholder entry flagged
 * isAddPic. Tapping it asks the listener to pick a new picture, while tapping a picture asks it to
 * show the pictures large. After each insert or replace, checkMaxCnt hands maxCnt to the adapter.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.adapter.LoanAdapterSelectPic;
import com.galnotor.android.entity.LoanVPicFileEntity;
import com.galnotor.android.interfaces.NoConfusion;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的控件，有标题、内容展示的gridview、底部的描述提示
 */
public class LoanPicSelectView extends RelativeLayout implements NoConfusion{

    private RelativeLayout mRelaTitle;//面板
    private TextView mTxtTitle;//上部标题
    private TextView mTxtStar;//标题后的星号
    private TextView mTxtTipsBottom;//底部提示语

    private GridView gridView;
    private LoanAdapterSelectPic mAdapter;

    /**
     * Type codes passed to initData to choose the title and tip text, and echoed back as the type
     * argument of both listener callbacks, so one listener can serve several of these views.
     */
    public static final int TYPE_PROTOCAL = 10;
    public static final int TYPE_STATE = 11;
    public static final int TYPE_SCENE = 12;
    public static final int TYPE_RELATION = 13;

    private int mType;
    private ArrayList<LoanVPicFileEntity> mList;

    /**
     * selectPic receives the view's type; showBigPic receives the type, a list of the picture
     * entries without placeholders, and the tapped grid position.
     */
    public interface ISelectPicItemClickListener{
        public void selectPic(int type);
        public void showBigPic(int type,ArrayList<LoanVPicFileEntity>list,int position);
    }
    private ISelectPicItemClickListener mListener;

    /**
     * initData resets maxCnt to this value for each of the four known types, so a setMaxCnt call
     * only takes effect if made after initData.
     */
    private final int MAX_CNT = 90;
    private int maxCnt = MAX_CNT;

    public LoanPicSelectView(Context context) {
        super(context);
        init();
    }

    public LoanPicSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.loan_pic_select_view_layout, this, true);

        mRelaTitle = (RelativeLayout) findViewById(R.id.rela_title);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mTxtStar = (TextView) findViewById(R.id.txt_star);
        gridView = (GridView) findViewById(R.id.gridview);
        mTxtTipsBottom = (TextView) findViewById(R.id.txt_tips);
    }

    public void setMaxCnt(int cnt){
        maxCnt = cnt;
    }

    /**
     * Does nothing before initData; otherwise it leaves the list holding a single placeholder
     * entry and tells the adapter to redraw.
     */
    public void clearData(){
        if(mList != null){
            mList.clear();
            LoanVPicFileEntity entity = new LoanVPicFileEntity();
            entity.isAddPic = true;
            mList.add(entity);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void initData(int type){

        // Each call builds a new list and adapter, discarding entries shown before; the grid
        // starts with only the placeholder.
        mType = type;
        mList = new ArrayList<LoanVPicFileEntity>();
        LoanVPicFileEntity entity = new LoanVPicFileEntity();
        entity.isAddPic = true;
        mList.add(entity);
        mAdapter = new LoanAdapterSelectPic(mList);
        mAdapter.setType(11);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(itemListener);

        String title = null;
        String tips = null;
        switch (type){
            case TYPE_PROTOCAL:
                title = getResources().getString(R.string.loan_apply_tips_pic_pro_title);
                tips = getResources().getString(R.string.loan_apply_tips_pic_pro_hint);
                setMaxCnt(MAX_CNT);
                mTxtStar.setVisibility(View.INVISIBLE);
                break;
            case TYPE_STATE:
                title = getResources().getString(R.string.loan_apply_pic_title_statement);
                tips = getResources().getString(R.string.loan_apply_img_statement_tips);
                setMaxCnt(MAX_CNT);
                mTxtStar.setVisibility(View.INVISIBLE);
                break;
            case TYPE_SCENE:
                title = getResources().getString(R.string.loan_apply_pic_title_scene);
                tips = getResources().getString(R.string.loan_apply_img_situation_tips);
                setMaxCnt(MAX_CNT);
                mTxtStar.setVisibility(View.INVISIBLE);
                break;
            case TYPE_RELATION:
                title = getResources().getString(R.string.loan_apply_pic_title_relation);
                tips = getResources().getString(R.string.loan_apply_img_relation_prove);
                setMaxCnt(MAX_CNT);
                mTxtStar.setVisibility(View.INVISIBLE);
                break;
        }
        // A type outside the four codes leaves title and tips null, so both labels show empty text
        // and the star keeps its prior visibility.
        mTxtTitle.setText(title);
        mTxtTipsBottom.setText(tips);
    }

    public void showStar(boolean show){
        if(show){
            mTxtStar.setVisibility(View.VISIBLE);
        }else{
            mTxtStar.setVisibility(View.INVISIBLE);
        }
    }

    public void insertLastBefore(LoanVPicFileEntity entity){
        mAdapter.insertLastBefore(entity);
        checkMaxCnt();
    }

    public void insertFirstBefore(LoanVPicFileEntity entity){
        mAdapter.insertFirstBefore(entity);
        checkMaxCnt();
    }

    public void replaceItem(LoanVPicFileEntity entity,int position){
        mAdapter.replaceItem(entity, position);
        checkMaxCnt();
    }

    public void insertFirstBefore(List<LoanVPicFileEntity> list){
        mAdapter.insertFirstBefore(list);
        checkMaxCnt();
    }

    /**
     * Each URL becomes a non-placeholder entry inserted before the last entry, one at a time, so
     * checkMaxCnt runs after every insert; a null or empty list changes nothing.
     */
    public void insertList(List<String> netUrls){
        if(netUrls != null && netUrls.size() > 0){
            for(int i = 0;i < netUrls.size();i ++){
                String netItem = netUrls.get(i);
                LoanVPicFileEntity entity = new LoanVPicFileEntity();
                entity.url = netItem;
                entity.isAddPic = false;
                insertLastBefore(entity);
            }
        }
    }

    private void checkMaxCnt(){
        mAdapter.checkMaxCnt(maxCnt);
    }

    public List<String> getPublishList(){
        return mAdapter.getPublishList();
    }

    public List<String> getNetUrlList(){
        return mAdapter.getNetUrlList();
    }

    public void setOnItemClickListener(ISelectPicItemClickListener listener){
        mListener = listener;
    }

    /**
     * For example, three pictures plus the placeholder give getCount 4 and a result of 3.
     */
    public int getPicSize(){
        /**
         * item中有一个是伪造的，这里需要-1.如果item的list中，
         * 大于等于设置的最大值，这个情况下，不存在伪造的条目
         */
        return mAdapter.hasFakeEntity() ? mAdapter.getCount() - 1 : mAdapter.getCount();
    }

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The grid's adapter may arrive wrapped in HeaderViewListAdapter, so the inner adapter
            // is taken before the cast to LoanAdapterSelectPic.
            ListAdapter adapter = (ListAdapter) parent.getAdapter();
            if(adapter instanceof HeaderViewListAdapter){
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }

            if(adapter != null){
                LoanAdapterSelectPic mAdapter = (LoanAdapterSelectPic) adapter;
                LoanVPicFileEntity itemEntity = (LoanVPicFileEntity) mAdapter.getItem(position);
                if(itemEntity.isAddPic){
                    if(mListener != null){
                        mListener.selectPic(mType);
                    }

                }else{
                    // A new list is built on each tap, keeping only entries whose isAddPic is
                    // false; position is passed on unchanged from the grid.
                    ArrayList<LoanVPicFileEntity> listData = new ArrayList<LoanVPicFileEntity>();
                    if(mAdapter != null){
                        for(int i = 0;i < mAdapter.getCount();i ++){
                            LoanVPicFileEntity itemPicEntity = (LoanVPicFileEntity) mAdapter.getItem(i);
                            if(itemEntity != null && !itemPicEntity.isAddPic){
                                listData.add(itemPicEntity);
                            }
                        }
                    }

                    // 大图的展示
                    if(mListener != null){
                        mListener.showBigPic(mType,listData,position);
                    }
                }

            }
        }

    };

    public void modifyPic(LoanVPicFileEntity entity,int position){
        mAdapter.modifyPic(entity, position);
    }

    public void deleteItemByPos(int position){
        if(mAdapter != null){
            // When the count has reached maxCnt, removal can leave no placeholder, so one is put
            // back at the front if hasFakeEntity reports none. Example: with maxCnt 90, a count of
            // 90 and no placeholder, removing one leaves 89 entries, and insert2First brings it
            // back to 90.
            if(mAdapter.getCount() >= maxCnt){
                mAdapter.removeItemByPos(position);
                if(!mAdapter.hasFakeEntity()){
                    LoanVPicFileEntity entity = new LoanVPicFileEntity();
                    entity.isAddPic = true;
                    mAdapter.insert2First(entity);
                }
            }else{
                mAdapter.removeItemByPos(position);
            }
        }
    }

    public LoanVPicFileEntity getItemByPos(int position){
        // Positions at or past the adapter's count return null instead of reaching getItem.
        if(position < mAdapter.getCount()){
            return (LoanVPicFileEntity) mAdapter.getItem(position);
        }
        return null;
    }

}
