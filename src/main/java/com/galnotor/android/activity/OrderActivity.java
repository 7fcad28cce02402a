/*
 * Shows the user's order list: a blank view with a styled hint is shown first, and the order list
 * request is sent each time the activity resumes. getResponse either swaps in the returned list
 * and shows it in the RecyclerView, or falls back to the blank view. Tapping an item opens one of
 * three screens depending on the item's url. mData is shared between the response handler and the
 * click handler, so click positions index the last list that was loaded.
 */
package com.galnotor.android.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnotor.android.R;
import com.galnotor.android.adapter.OrderAdapter;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.MySwipeRefreshLayout;
import com.galnotor.android.component.OrderItemDecoration;
import com.galnotor.android.entity.OrderEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqOrderList;
import com.galnotor.android.http.rsp.RspOrderListEntity;
import com.galnotor.android.listener.RecyclerViewItemClickListener;
import com.galnotor.android.util.DisplayUtils;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.StrUtil;
import com.galnotor.common.common.ReqNoCommon;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * <p>我的订单</p>
 */

public class OrderActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewItemClickListener ,IResponseCallBack {
    private BlankEmptyView mBlankView;
    private RecyclerView mRecyclerView;
    private MySwipeRefreshLayout mSwipeRoot;
    /**
     * Starts empty so setView and clickListener have a list to work with before the first response
     * arrives.
     */
    private ArrayList<OrderEntity> mData = new ArrayList<>();

    /**
     * These are passed to IntentUtils as request codes, so each value must stay distinct.
     */
    public static final int ORDER_REQUEST_SEARCH = 10011;
    public static final int ORDER_REQUEST_CONTRACT =10012;
    public static final int ORDER_REQUEST_VIDEO =10013;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        initView();

    }

    /**
     * Sending the request on every resume also reloads the list after returning from the search,
     * contract or video screens.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        requestLoanBill();
    }

    /**
     * <p>请求订单列表</p>
     */
    private void requestLoanBill() {
        ReqOrderList req = new ReqOrderList();
        // This activity is both the context and the callback, so the result comes back through
        // getResponse or getException.
        HttpRequestManager.getInstance().request(ReqNoCommon.ORDER_LIST_REQ_NO, this, req, this);
    }

    /**
     * <p>实现View</p>
     */
    private void initView(){
        // 获取空数据View
        mBlankView = (BlankEmptyView) findViewById(R.id.blank_view_order);
        DaShengHeaderView headerView = (DaShengHeaderView) findViewById(R.id.header_order);
        headerView.updateType(8);
        headerView.setTitle(getResources().getString(R.string.order));

        //获取swipeRefreshView
        mSwipeRoot  = (MySwipeRefreshLayout) findViewById(R.id.swipe_root);

        // 获取recyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_order);

        LinearLayoutManager llL = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(llL);
        // The two spacings are given in dp and turned into pixels here, so the gaps scale with
        // screen density.
        mRecyclerView.addItemDecoration(new OrderItemDecoration(DisplayUtils.dip2px(this, 15f), DisplayUtils.dip2px(this, 20f)));

        // Every span below uses fixed character indexes up to 14, so the hint string must be at
        // least 14 characters long, or setSpan throws IndexOutOfBoundsException.
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.order_no_data_hint));

        // Characters 10 to 12 are bold, underlined and dark; the 10 before them and the one after
        // them stay light gray.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 10, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), 10, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),0,10,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),10,13,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),13,14,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //字体大小根据手机分辨率设置
        int density = DisplayUtils.getScreenDensity();
        // Only values strictly between 420 and 560 get the fixed 45 px size. Any other value, 420
        // itself included, uses the dimension resource.
        if (density > 420 && density < 560){
            builder.setSpan(new AbsoluteSizeSpan(45),0,14,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }else {
            builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.no_data_text_size)),0,14,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        mBlankView.showNoState(builder);
        // The list stays hidden until a response with at least one order makes it visible.
        mSwipeRoot.setVisibility(View.GONE);

        mBlankView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
            @Override
            public void btnRefresh() {
                super.btnRefresh();
                // The blank view's button opens the search screen with an empty string, using
                // ORDER_REQUEST_SEARCH.
                IntentUtils.startSearchActivity(OrderActivity.this, "", ORDER_REQUEST_SEARCH);
            }
        });
    }

    /**
     * <p>填充数据</p>
     * */
    private void setView() {
        // The adapter gets a copy of mData, so later changes to the mData list object do not reach
        // the adapter. In each call a new adapter replaces the old one.
        ArrayList<OrderEntity> lst = new ArrayList<OrderEntity>();
        if (mData.size() > 0){
            for (OrderEntity entity : mData){
                lst.add(entity);
            }
            OrderAdapter adapter = new OrderAdapter(lst,this,this);
            adapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(adapter);
        }else {
            mBlankView.setVisibility(View.VISIBLE);
            mSwipeRoot.setVisibility(View.GONE);
        }
    }

    private void setLisenter() {
        // This is called only after a successful, non-empty load, so pull-to-refresh is not wired
        // up until then.
        mSwipeRoot.setOnRefreshListener(this);
    }

    /**
     * <p>SwipeRefreshLayout刷新监听</p>
     * */
    @Override
    public void onRefresh() {
        requestLoanBill();
    }

    /**
     * <p>recyclerView item点击监听</p>
     * @param position item position
     * @param view 具体点击的View
     * */
    @Override
    public void clickListener(View view, int position) {
        // Positions match the adapter's copy because setView always copies mData in the same order
        // right after mData is replaced.
        OrderEntity entity = mData.get(position);
        if (entity != null){

            // 电子签章及视频签约业务
            if (!TextUtils.isEmpty(entity.url)){
                // pageInfo selects the action. For "loanconfirm", the "url" parameter is
                // URL-decoded and opened in the contract web view. For "video_contract", the
                // camera screen opens. Any other value does nothing.
                String pageInfo = StrUtil.parsePageInfo("powerfulfin",entity.url);
                if (pageInfo.equals("loanconfirm")){
                    IntentUtils.startContractWebViewActivity(OrderActivity.this,
                            URLDecoder.decode((String) StrUtil.parseParas(entity.url).get("url")),"",entity.id,ORDER_REQUEST_CONTRACT);
                }else if(pageInfo.equals("video_contract")){
                    IntentUtils.startCameraActivity(OrderActivity.this, entity.id,ORDER_REQUEST_VIDEO);
                }
            }else {
                // Items with no url open the order detail screen, with -1 as the last argument
                // instead of a request code.
                IntentUtils.startOrderDetailActivity(OrderActivity.this, entity.id , -1);
            }
        }
    }

    /**
     * <p>回调监听</p>
     * */
    @Override
    public void getResponse(int reqNo, JSONObject resObject) {
        // The loading dialog is hidden for every request number, not only the order list.
        hideLoadingDialog();
        if (reqNo == ReqNoCommon.ORDER_LIST_REQ_NO){
            mSwipeRoot.setRefreshing(false);
            RspOrderListEntity entity = new RspOrderListEntity(resObject,ReqNoCommon.ORDER_LIST_REQ_NO);
            // A response counts as a success only if isSucc is set and the list is non-null with
            // at least one element. An empty list falls to the blank-view branch, just like a
            // failure.
            if (entity.isSucc && entity.mList != null && entity.mList.list.size() > 0){
                // The response's list object replaces mData outright, so clickListener now indexes
                // this list.
                mData = entity.mList.list;
                mBlankView.loadSucc();
                mSwipeRoot.setVisibility(View.VISIBLE);
                // setView is called only when mData is non-empty, so it always takes its adapter
                // branch here.
                setView();
                setLisenter();
            }else {
                mBlankView.setVisibility(View.VISIBLE);
                SpannableString spString = new SpannableString(getResources().getString(R.string.order_no_data_hint));

                spString.setSpan(new StyleSpan(Typeface.BOLD), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spString.setSpan(new UnderlineSpan(), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)),0,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)),10,12,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)),13,13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spString.setSpan(new RelativeSizeSpan(2.0f), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mBlankView.setVisibility(View.VISIBLE);
                // Hiding the swipe layout also hides its refresh gesture until a later load
                // succeeds.
                mSwipeRoot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getException(int reqNo, String resultCode) {
        hideLoadingDialog();
        if (reqNo == ReqNoCommon.ORDER_LIST_REQ_NO){
            // Stops the refresh spinner so a failed pull-to-refresh doesn't keep spinning.
            mSwipeRoot.setRefreshing(false);
        }
        // The result code itself is shown as the toast text.
        showToast(resultCode);
    }

}
