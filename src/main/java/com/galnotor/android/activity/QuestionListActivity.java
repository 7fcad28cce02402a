/*
 * Shows question categories as a tab strip above a ViewPager of per-category pages. initLayout
 * builds one category list: a built-in hot item first, then the cached categories from
 * CatController, then a built-in other item last. The guidance tabs and the pager adapter both
 * receive that list, so tab i and page i are the same category. Tab clicks move the pager, and
 * page changes move the tab highlight through upDateTab. The header's right button opens the
 * publish screen when the user is logged in, and the login screen otherwise.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.galnotor.android.R;
import com.galnotor.android.adapter.QAListPagerAdapter;
import com.galnotor.android.base.BaseNormalActivity;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.QuestionListGuidance;
import com.galnotor.android.controller.CatController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.PCatCourseEntity;
import com.galnotor.android.listener.IQuestionListTabClick;
import com.galnotor.android.msglist.PageAction;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.common.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题分类列表
 */
public class QuestionListActivity extends BaseNormalActivity{

    private QuestionListGuidance mGuide;
    private DaShengHeaderView mHeader;

    private ViewPager mViewPager;
    private QAListPagerAdapter mAdapter;

    private Map<Integer,PageAction> mMap = new HashMap<Integer,PageAction>();

    private final int REUQEST_CODE_LOGIN = 0x100;

    /**
     * Half of DeviceUtil.mWidth. It is set at the top of initLayout, before the first upDateTab
     * call, and passed to every tab update.
     */
    private int screenHalf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        initLayout();
    }

    private void initLayout(){
        screenHalf = DeviceUtil.mWidth / 2;
        mHeader = (DaShengHeaderView) findViewById(R.id.header_qalist);
        mHeader.updateType(3);
        String title = getResources().getString(R.string.qa_home_title);
        mHeader.setTitle(title);
        mHeader.setRightText(R.string.qa_home_title_right);
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }

            @Override
            public void btnRightClick() {
                // The login state is read on each click, so a login made after the screen opened
                // is seen here.
                if(LoginController.getInstance().isLogin()){
                    IntentUtils.startQAPublishActivity(QuestionListActivity.this,"");

                }else{
                    IntentUtils.startLoginActivity(QuestionListActivity.this,REUQEST_CODE_LOGIN);
                }

            }
        });

        List<PCatCourseEntity> oldCats = CatController.getInstance().getOldCatList();
        List<PCatCourseEntity> catList = new ArrayList<PCatCourseEntity>();
        // The hot item is always at position 0 and the other item is always last. For example, 3
        // cached categories give 5 entries: hot at 0, the cached ones at 1 to 3, and other at 4. A
        // null cache still leaves two entries.
        catList.add(0,buildHotCatItem());
        if(oldCats!=null)
            catList.addAll(oldCats);
        catList.add(buildOtherCatItem());
        mGuide = (QuestionListGuidance) findViewById(R.id.mGuidance);
        if(catList.size()>0){
            mGuide.setClickListener(mHeaderListener);
            mGuide.setTabs(catList);
        }else{
            showToast("分类列表为空！");
        }

        mViewPager = (ViewPager) findViewById(R.id.viewpager) ;
        // The tabs and the adapter share this same list, so a page index from a tab maps straight
        // to a pager page.
        mAdapter = new QAListPagerAdapter(this,catList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        // Highlights the first tab to match the pager, which starts on page 0.
        setIndex(0);
    }

    private void setIndex(int pos){
        mGuide.upDateTab(pos,screenHalf);

    }

    /**
     * Keeps the tab highlight in step when the user swipes. The scroll callbacks do nothing.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mGuide.upDateTab(position,screenHalf);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only pageIndex is used. The smooth setCurrentItem then fires onPageSelected, which moves the
     * tab highlight.
     */
    IQuestionListTabClick mHeaderListener = new IQuestionListTabClick() {

        @Override
        public void tabClick(int tabPosition, int pageIndex) {
            mViewPager.setCurrentItem(pageIndex,true);

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Builds the first synthetic category with id -100 and a name from resources. No other field
     * is set.
     */
    private PCatCourseEntity buildHotCatItem(){
        PCatCourseEntity catItem = new PCatCourseEntity();
        catItem.id = -100;
        catItem.name = getResources().getString(R.string.qa_homeList_hot);
        return catItem;
    }

    /**
     * Builds the last synthetic category the same way, with id -101.
     */
    public PCatCourseEntity buildOtherCatItem(){
        PCatCourseEntity catItem = new PCatCourseEntity();
        catItem.id = -101;
        catItem.name = getResources().getString(R.string.qa_homeList_other);
        return catItem;
    }

    @Override
    public void handleReceiveMsg(int what, int arg1, Object obj) {

    }


}
