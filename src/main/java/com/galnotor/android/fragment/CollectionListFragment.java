/*
 * Shows a fixed list of PNewsItemEntity items with pull-to-refresh turned off, and opens a web
 * page when an item is tapped. The list comes from the constructor or, once onAttach runs, from
 * the fragment arguments under COLLECTION_LIST. When arguments are set, they replace the
 * constructor list. onCreateView inflates the information layout, hides its blank view and binds
 * an InformationAdapter only when the list has items. No network request is made here.
 */
package com.galnotor.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnotor.android.R;
import com.galnotor.android.adapter.InformationAdapter;
import com.galnotor.android.entity.PNewsItemEntity;
import com.galnotor.android.util.IntentUtils;

import java.util.ArrayList;

/**
 * <p>文件描述：收藏列表的碎片
 */
@SuppressLint("ValidFragment")
public class CollectionListFragment extends Fragment {
    /**
     * Bundle key under which the parcelable list is read in initData.
     */
    public static final String COLLECTION_LIST = "collection_list";

    private ArrayList<PNewsItemEntity> mList;

    private PullToRefreshListView mPtrListView;

    private InformationAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initData();
    }

    public CollectionListFragment(ArrayList<PNewsItemEntity> mList) {
        this.mList = mList;
    }

    public CollectionListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载视图布局
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        // 初始化控件
        initView(view);
        setView();
        return view;
    }

    /**
     * Runs from onAttach, so before onCreateView. When any arguments exist, mList is overwritten
     * with the list under COLLECTION_LIST, which is null if that key is missing; with no
     * arguments, the constructor list is kept.
     */
    private void initData() {
         Bundle bundle = getArguments();
        if (bundle != null) {
            mList = bundle.getParcelableArrayList(COLLECTION_LIST);
        }
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        mPtrListView = view.findViewById(R.id.ptr_information);
        // The blank view is hidden even for an empty list, so an empty collection shows an empty
        // list area instead of the empty-state view.
        view.findViewById(R.id.blank_information).setVisibility(View.GONE);
    }

    private void setView() {
        // With a null or empty list nothing is bound: there is no adapter, no refresh mode change
        // and no click handling.
        if (mList != null && mList.size() > 0) {
            mAdapter = new InformationAdapter(mList, getActivity());
            mPtrListView.setAdapter(mAdapter);
            // 禁用上下拉刷新
            mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
            // 条目点击跳转
            mPtrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The list reports positions one above the item index, so position - 1 maps
                    // back into mList; tapping the first item gives position 1 and opens
                    // mList.get(0) with its url. The extra true argument is what sets this call
                    // apart from the one in InformationFragment.
                    IntentUtils.startWebViewActivity(getContext(), mList.get(position - 1).url, mList.get(position - 1), true, position - 1);
                }
            });
        }
    }

}
