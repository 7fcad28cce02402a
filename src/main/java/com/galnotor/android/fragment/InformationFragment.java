/*
 * Loads a paged article list from the server for one category position and shows it in a
 * pull-to-refresh list, with a blank view and a retry button when loading fails. Several triggers
 * set mInvisible and then call requestInformation: view creation, becoming visible, retry,
 * pull-down and pull-up. requestInformation sends only while the fragment is visible and the flag
 * is set, then clears the flag, so each trigger sends at most one request. Replies come back
 * through getResponse, which clears mList on page 1 and appends other pages. getException shows
 * the error and undoes the page step of a failed pull-up. PAGENO, mOldPage and mList are shared by
 * all these paths.
 */
package com.galnotor.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnotor.android.R;
import com.galnotor.android.adapter.InformationAdapter;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.MLoadingDialog;
import com.galnotor.android.entity.PNewsInfoEntity;
import com.galnotor.android.entity.PNewsItemEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqInformationEntity;
import com.galnotor.android.http.rsp.RspInformationEntity;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.common.common.ReqNoCommon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>文件描述：信息选项的碎片
 */
public class InformationFragment extends Fragment implements IResponseCallBack {
    /**
     * Argument key for the category position sent with each request; a missing key gives -1.
     */
    public static final String POSITION = "information_position";

    /**
     * Single shared instance handed out by getFragmentInstance.
     */
    private static InformationFragment mFragment = null;

    /**
     * 页码
     */
    private int PAGENO = 1;
    /**
     * 每页显示的条数
     */
    private int PAGESIZE = 10;
    /**
     * 上一次的页码
     */
    private int mOldPage = 0;

    private MLoadingDialog mLoadingDialog;
    /**
     * 消息列表
     */
    private ArrayList<PNewsItemEntity> mList = new ArrayList<PNewsItemEntity>();

    /**
     * Pending-request flag. Each trigger sets it before calling requestInformation; it is cleared
     * once a request is sent or when the fragment is reported hidden.
     */
    private boolean mInvisible = false;

    private PullToRefreshListView mPtrListView;
    private BlankEmptyView mBlanView;

    private InformationAdapter mAdapter;

    /**
     * Builds the fragment on the first call and returns that same object on every later call. It
     * is created without arguments, so initData yields -1 unless arguments are set on it.
     */
    public static InformationFragment getFragmentInstance() {
        if (mFragment == null) {
            mFragment = new InformationFragment();
        }
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载视图布局
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        // 初始化控件
        initView(view);
        // If the fragment is not visible yet, requestInformation sends nothing and the flag stays
        // set, so a later setUserVisibleHint(true) sends the request.
        mInvisible = true;
        requestInformation();
        setView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A visible hint with a pending flag sends the request. Any other call, including becoming
        // hidden, copies the current page into mOldPage and drops the pending flag. For example,
        // after page 3 has loaded and the user switches away, mOldPage becomes 3.
        super.setUserVisibleHint(isVisibleToUser);
        // 可见且需要请求时才请求数据
        if (isVisibleToUser && mInvisible) {
            requestInformation();
        } else {
            // 赋值上一页等于当前页
            mOldPage = PAGENO;
            mInvisible = false;
        }
    }

    /**
     * Reads the position again on every request. It returns -1 when there are no arguments or the
     * key is absent.
     */
    private int initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getInt(POSITION, -1);
        }
        return -1;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        mPtrListView = view.findViewById(R.id.ptr_information);
        mBlanView = view.findViewById(R.id.blank_information);
        mBlanView.setErrorTips(getResources().getString(R.string.no_information));
        // 重试：重新请求当前页
        mBlanView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
            @Override
            public void btnRefresh() {
                // Retry sends the current PAGENO again, not page 1.
                mInvisible = true;
                requestInformation();
            }
        });
    }

    private void setView() {
        // 初始化adapter
        mAdapter = new InformationAdapter(mList, getActivity());
        mPtrListView.setAdapter(mAdapter);
        // 设置上下拉刷新
        mPtrListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down goes back to page 1 and sets mOldPage to 1, so getResponse clears the
                // list and fills it with fresh data.
                PAGENO = 1;
                mOldPage = PAGENO;
                mInvisible = true;
                requestInformation();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before sending; if the request fails, getException steps it
                // back.
                PAGENO++;
                mInvisible = true;
                requestInformation();
            }
        });
        // 条目点击跳转
        mPtrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The same position - 1 mapping into mList is used for clicks.
                IntentUtils.startWebViewActivity(getContext(), mList.get(position - 1).url, mList.get(position - 1), position - 1);
            }
        });
    }

    private void requestInformation() {
        // Both checks must pass: the fragment must be visible to the user and a trigger must have
        // set the flag.
        if (getUserVisibleHint() && mInvisible) {
            showLoading();
            int position = initData();
            ReqInformationEntity entity = new ReqInformationEntity();
            entity.position = position;
            entity.pageNo = PAGENO;
            entity.pageSize = PAGESIZE;
            HttpRequestManager.getInstance().requestUrl(ReqNoCommon.ARTICLE_REQ_NO, getActivity(), entity, InformationFragment.this);
            // Clearing the flag stops a later trigger from sending again until something sets it
            // once more; for example, a visible hint that arrives after onCreateView has already
            // sent.
            mInvisible = false;
        }
    }

    @Override
    public void getResponse(int reqno, JSONObject object) {
        // Responses carrying any other request number are ignored.
        if (reqno == ReqNoCommon.ARTICLE_REQ_NO) {
            RspInformationEntity entity = new RspInformationEntity(object, reqno);
            PNewsInfoEntity mEntity = entity.mEntity;
            // 取消刷新
            mPtrListView.onRefreshComplete();

            // Success needs both the isSucc flag and a parsed entity; otherwise the blank view
            // with its retry button replaces the list.
            if (entity.isSucc && mEntity != null) {
                mBlanView.setVisibility(View.GONE);
                mPtrListView.setVisibility(View.VISIBLE);
                List<PNewsItemEntity> result = (List<PNewsItemEntity>) mEntity.result;
                // Page 1 clears the list first. New rows are then added when mOldPage is 1 or
                // differs from the page just loaded. For example, a pull-up from page 1 to 2 with
                // mOldPage 1 appends; page 1 always appends after clearing; but if the fragment
                // was hidden while on page 3, a reply for page 3 is treated as a repeat and adds
                // nothing.
                int mCurPage = PAGENO;
                // 如果是第一页的话，清除列表中的数据，根据页码
                if (mCurPage == 1) {
                    mList.clear();
                }

                // 如果是第一次请求或者不是重复请求就添加数据
                if (mOldPage == 1 || mOldPage != mCurPage) {
                    mList.addAll(result);
                }

                mAdapter.notifyDataSetChanged();
                hideLoadingDialog();
            } else {
                mBlanView.setVisibility(View.VISIBLE);
                mPtrListView.setVisibility(View.GONE);
                hideLoadingDialog();
            }
        }
    }

    @Override
    public void getException(int reqno, String err) {
        // Hides the loading dialog and shows the error text as a toast.
        hideLoadingDialog();
        // 错误提示
        Toast.makeText(getActivity(), err.toString(), Toast.LENGTH_SHORT).show();
        // A failed pull-up steps back to the last loaded page, so the next pull-up asks for it again.
        if (mPtrListView.isRefreshing() && PAGENO > 1) PAGENO--;
        // 取消刷新
        mPtrListView.onRefreshComplete();
    }

    /**
     * Dismisses any open dialog first, so at most one is shown. hideLoadingDialog nulls the field,
     * so the null check that follows always passes and a new dialog is built each time.
     */
    private void showLoading() {
        hideLoadingDialog();

        if (mLoadingDialog == null) {
            mLoadingDialog = new MLoadingDialog(getContext(), R.style.MyDialogBg);
            mLoadingDialog.setCanceledOnTouchOutside(true);
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();
            String loanLoading = getResources().getString(R.string.loan_msgitem_bottom_loading);
            if (mLoadingDialog != null) {
                mLoadingDialog.setMyTips(loanLoading);
            }
        }
    }

    /**
     * Nulling the field after dismissing makes the next showLoading create a fresh dialog.
     */
    private void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

}
