/*
 * Searches organizations by keyword near the device location and lists the results with manual
 * paging. A keyword from the field or from the intent goes to search, which resets the static page
 * counter and calls requestWord with the stored latitude and longitude. Pull-to-refresh and the
 * footer's load-more click also call requestWord, for the first page or the next one. Replies
 * arrive in getResponse, which fills the shared mData list, creates or resets the adapter, and
 * switches between the list and the blank view. Tapping a row opens the organization screen if the
 * user was logged in when the screen was created, and the login/register screen otherwise.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galnotor.android.R;
import com.galnotor.android.adapter.AdapterOrganization;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.component.ExtendEditText;
import com.galnotor.android.controller.LBSController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.OrganizationCityEntity;
import com.galnotor.android.entity.OrganizationItemEntity;
import com.galnotor.android.entity.PPageEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqHotWordsEntity;
import com.galnotor.android.http.rsp.RspOrganizationCity;
import com.galnotor.android.listener.ICityListener;
import com.galnotor.android.listener.ITextListener;
import com.galnotor.android.msglist.MsgPage;
import com.galnotor.android.msglist.NLPullRefreshView;
import com.galnotor.android.msglist.base.BaseListAdapter;
import com.galnotor.android.msglist.listener.IRefreshListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.KeyBoardUtils;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.common.ReqNoCommon;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchCityActivity extends BaseActivity implements View.OnClickListener, TextWatcher, IResponseCallBack {

    /**
     * The request code passed when a tapped row opens the organization screen.
     */
    public static final int SEARCH_REQUEST = 0x3ea;
    private ExtendEditText mEtSearch;
    private ImageView mIvSearch;
    private TextView mTvSearchCancel;
    private MsgPage mListView;
    private ArrayList<Integer> mReqList = new ArrayList<>();

    /**
     * The request code passed when a tapped row opens login/register.
     */
    public static final int SEARCH_LOGIN = 0x01;

    private AdapterOrganization mAdapter;

    /**
     * The rows being shown. The adapter is built on this list. It is cleared for page 1 and
     * appended to for later pages.
     */
    private ArrayList<OrganizationItemEntity> mData;
    private RelativeLayout mBlankView;
    private RelativeLayout mRelativeLayoutSearch;

    private String mLid;// 机构id
    /**
     * Read once in onCreate. A login made while this screen is open does not change it, so taps
     * still go to login.
     */
    private boolean isLogin;
    /**
     * Latitude and longitude strings, read once in initData and sent with every request.
     */
    private String mLa = "";
    private String mLo = "";
    /**
     * The list position to scroll to after the next reply. Refresh sets it back to 0.
     */
    private int mPosition = 0;

    /**
     * The caller's request code, or -1 when the intent has none. onActivityResult uses it to
     * decide whether to close.
     */
    private int mRequestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_city_layout);
        mData = new ArrayList<>();
        isLogin = LoginController.getInstance().isLogin();
        // initData runs first, so the location and request code are already set when initLayout
        // can start a search from the intent keyword.
        initData();
        initLayout();
    }

    private void initData() {
        Intent data = getIntent();
        if (data != null) {
            mRequestCode = data.getIntExtra("key_request_code", -1);
        }
        mLa = LBSController.getInstance().getLa();
        mLo = LBSController.getInstance().getLo();
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        mRelativeLayoutSearch = (RelativeLayout) findViewById(R.id.rela_search_edit);
        mRelativeLayoutSearch.setOnClickListener(this);
        mIvSearch = (ImageView) findViewById(R.id.img_search_ic_find);
        mIvSearch.setOnClickListener(this);
        mEtSearch = (ExtendEditText) findViewById(R.id.edit_search_find);
        mEtSearch.setHint(getResources().getString(R.string.search_hint));
        mEtSearch.setTxtChangeListener(new ITextListener() {
            @Override
            public void onTxtState(boolean isEmpty) {
                // Empty text shows the blank view instead of the list and turns off the search
                // icon's click.
                if (isEmpty) {
                    mIvSearch.setClickable(false);
                    mBlankView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);

                } else {
                    // Drops the old rows before a new query.
                    if (mData != null && mData.size() > 0) {
                        mData.clear();
                    }
                    mIvSearch.setClickable(true);
                    String keyword = mEtSearch.getText();
                    search(keyword);
                }
            }
        });

        // The keyboard's search key also searches. It returns true only for that action, so other
        // actions keep their default handling.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String mKeyword = mEtSearch.getText();
                    search(mKeyword);
                    return true;
                }
                return false;
            }
        });
        mEtSearch.setOnClickListener(this);
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearch.getEditTxt().requestFocus();
        // Focus and the soft keyboard come up at once, so the user can type without tapping the
        // field.
        KeyBoardUtils.showSoftKeyBroad(this, mEtSearch.getEditTxt());

        mTvSearchCancel = (TextView) findViewById(R.id.tv_search_cancel);
        mTvSearchCancel.setOnClickListener(this);
        mListView = (MsgPage) findViewById(R.id.lv_search);
        mListView.setAutoLoadMore(false);
        mListView.setListViewScrollBar(false);
        mListView.setRefreshListener(mRefreshListener);
        // The list starts visible and the blank view hidden, until a reply or empty text changes
        // this.
        mListView.setVisibility(View.VISIBLE);
        mBlankView = (RelativeLayout) findViewById(R.id.search_blank);
        mBlankView.setVisibility(View.GONE);
        // The keyword typed in the home header starts the first search.
        String keyword = getIntent().getStringExtra(IntentUtils.PARA_KEY_PUBLICK);
        if (!TextUtils.isEmpty(keyword)) {
            mEtSearch.getEditTxt().setText(keyword);
        }
    }

    private IRefreshListener mRefreshListener = new IRefreshListener() {
        @Override
        public void onRefresh(NLPullRefreshView refreshRoot) {
            MyLog.debug("TAG", "[onRefresh]...");
            // Refresh starts over: rows are cleared, and the saved position and page go back to
            // the start.
            mData.clear();
            mPosition = 0;
            PAGENO = 1;
            requestWord(mEtSearch.getText(), mLa, mLo, PAGENO, PAGESIZE);
        }

        @Override
        public void bottomClick(int pageNum) {
            mListView.updateState(1);
            // Asks for the next page. For example, after page 1 a click asks for page 2. If that
            // request fails, getException steps PAGENO back to 1.
            PAGENO++;
            requestWord(mEtSearch.getText(), mLa, mLo, PAGENO, PAGESIZE);
        }
    };

    /**
     * These are static, so the page counter is shared by all instances and is kept after the
     * screen closes. A new search and onRefresh set it back to 1.
     */
    private static int PAGENO = 1;
    private static int PAGESIZE = 10;

    private void search(String keyword) {
        // An empty keyword only shows the blank view and sends no request. Otherwise paging
        // restarts at page 1.
        if (TextUtils.isEmpty(keyword)) {
            mBlankView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            PAGENO = 1;
            requestWord(mEtSearch.getText(), mLa, mLo, 1, PAGESIZE);
        }
    }

    /**
     * Packs the keyword, location and paging into one request. This activity is both the context
     * and the callback, so the reply comes back to getResponse or getException under
     * SEARCH_REQ_NO.
     */
    private void requestWord(String keyword, String la, String lo, int page, int pageSize) {
        ReqHotWordsEntity entity = new ReqHotWordsEntity();
        entity.keyword = keyword;
        entity.lat = la;
        entity.lng = lo;
        entity.page = page;
        entity.pagesize = pageSize;
        HttpRequestManager.getInstance().request(ReqNoCommon.SEARCH_REQ_NO, this, entity, this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdapter stays null until the first reply with rows, so both releases check for null.
        if (null != mAdapter)
            mAdapter.recyle();
        if (null != mListView)
            mListView.recyle();
    }

    @Override
    public void finish() {
        super.finish();
        // There is no enter animation, and this screen slides out toward the bottom.
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search_ic_find:
                String keyword = mEtSearch.getText();
                search(keyword);
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each finished edit runs a search with the current text.
        String keyword = s.toString();
        search(keyword);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the opened screen is cancelled, this screen also closes, but only if the caller
        // passed request code 10011 or 2051.
        if (resultCode == RESULT_CANCELED) {
            if (mRequestCode == 10011 || mRequestCode == 2051) {
                finish();
            }

        }
    }

    @Override
    public void getResponse(int reqNo, JSONObject responseJO) {
        if (reqNo == ReqNoCommon.SEARCH_REQ_NO) {
            RspOrganizationCity response = new RspOrganizationCity(responseJO, reqNo);
            if (response.isSucc && null != response.mEntity) {
                OrganizationCityEntity entity = response.mEntity;
                // A total of zero means no matches, so the blank view replaces the list.
                if (entity.total > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    mBlankView.setVisibility(View.GONE);
                    if (null != entity.list && entity.list.size() > 0) {
                        // The reply is a bare array without paging info: a full page means
                        // another may follow.
                        entity.pageEntity = new PPageEntity();
                        // With PAGESIZE 10, a reply of 10 rows sets hasnext to 1 and a reply of 7
                        // rows sets it to -1.
                        entity.pageEntity.hasnext = entity.list.size() >= PAGESIZE ? 1 : -1;
                        // Page 1 replaces the earlier rows; a further page is added below them.
                        if (PAGENO == 1) {
                            mData.clear();
                        }
                        mData.addAll(entity.list);
                        // The first reply with rows builds the adapter with a footer and attaches
                        // it. Later replies reuse it.
                        if (mAdapter == null) {
                            mAdapter = new AdapterOrganization(mData);
                            mAdapter.setType(BaseListAdapter.TYPE_FOOTER);
                            if (entity.pageEntity != null)
                                mAdapter.updatePageFlag(entity.pageEntity);
                            mAdapter.setICityListener(mCityListener);
                            mListView.setListAdapter(mAdapter);
                        } else {
                            if (entity.pageEntity != null)
                                mAdapter.updatePageFlag(entity.pageEntity);
                            // Gives the adapter the grown list and attaches it to the list view
                            // again.
                            mAdapter.reSetList(mData);
                            mAdapter.setType(BaseListAdapter.TYPE_FOOTER);
                            mListView.setListAdapter(mAdapter);
                        }
                        // Scrolls to the saved row, then saves the last row (the load-more row)
                        // for next time: after 10 rows the next page shows from its first row.
                        mListView.getListView().setSelection(mPosition);
                        mPosition = mAdapter.getCount() - 1;
                        mListView.completeRefresh(true);
                    } else {
                        // The total is above zero but no rows came back. The shown rows stay and
                        // only the refresh ends.
                        if (entity.pageEntity != null && mAdapter != null)
                            mAdapter.updatePageFlag(entity.pageEntity);
                        mListView.completeRefresh(true);
                    }
                } else {
                    mListView.setVisibility(View.GONE);
                    mBlankView.setVisibility(View.VISIBLE);
                }
            } else if (response.isSucc && PAGENO > 1) {
                // An empty further page: the rows stay and there is no more to load.
                mListView.updateState(BaseListAdapter.STATE_NO_MORE);
            } else {
                // A failed reply, or an empty first page, shows the blank view.
                mListView.setVisibility(View.GONE);
                mBlankView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void getException(int reqNo, String exception) {
        // Errors only show a toast. The list and blank view keep their state.
        // A failed further page steps the counter back so the same page is asked for again.
        if (reqNo == ReqNoCommon.SEARCH_REQ_NO && PAGENO > 1) {
            PAGENO--;
        }
        showToast(exception);
    }

    private ICityListener mCityListener = new ICityListener() {
        @Override
        public void onItemClick(OrganizationItemEntity entity) {
            // The id is kept in mLid and handed to login/register when the user is not logged in.
            if (null != entity) {
                mLid = entity.id;
                if (isLogin) {
                    String wxorgcode = entity.yuXinOrgCode;
                    // Falls back to the organization id when yuXinOrgCode is empty. A row with id
                    // "12" and no code therefore passes "12" for both.
                    if (TextUtils.isEmpty(wxorgcode)) {
                        wxorgcode = entity.id;
                    }
                    IntentUtils.startLoanIDActivity(SearchCityActivity.this, entity.id, true, null, wxorgcode, entity.channelType, SEARCH_REQUEST);

                } else {
                    IntentUtils.startLoginAndRegisterActivity(SearchCityActivity.this, mLid, SEARCH_LOGIN);
                }
            }

        }
    };
}
