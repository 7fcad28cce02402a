/*
 * Lists the articles stored by ShareCollectionList in a CollectionListFragment, or shows an
 * empty-state text when there are none. The list is reloaded, reversed and handed to a new
 * fragment on every resume. The fragment gets the list both through its constructor and as the
 * COLLECTION_LIST argument, and replace() drops the fragment from the previous resume.
 */
package com.galnotor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.entity.PNewsItemEntity;
import com.galnotor.android.file.ShareCollectionList;
import com.galnotor.android.fragment.CollectionListFragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 我的收藏：本地保存的文章列表（ShareCollectionList），最新收藏的排在最前面。
 * 列表行点击后由 WebViewActivity 以 isReverse=true 按倒序下标取消收藏，所以这里的顺序必须是存储顺序的倒序。
 */
public class CollectionActivity extends BaseActivity {

    private DaShengHeaderView mHeader;
    /**
     * The fragment container and the empty text are toggled together, so only one of them is
     * visible at a time.
     */
    private View mContainer;
    private TextView mTvEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list fragment is rebuilt in onResume, and CollectionListFragment has no no-arg
        // constructor, so the saved state (which would re-create it) is not handed on.
        super.onCreate(null);
        setContentView(R.layout.activity_collection);
        initLayout();
    }

    private void initLayout() {
        mHeader = (DaShengHeaderView) findViewById(R.id.header);
        mHeader.updateType(1);
        mHeader.setTitle(getResources().getString(R.string.collection_title));
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }
        });
        mContainer = findViewById(R.id.fl_collection);
        mTvEmpty = (TextView) findViewById(R.id.tv_collection_empty);
    }

    /**
     * The list is rebuilt on every resume, so an article un-collected in WebViewActivity is gone
     * when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showList();
    }

    private void showList() {
        ArrayList<PNewsItemEntity> stored = ShareCollectionList.newInstance().loadCollectionList();
        // 存储顺序是先收藏的在前，倒过来显示最新的
        ArrayList<PNewsItemEntity> list = new ArrayList<PNewsItemEntity>();
        // The stored items are copied into a new list before reversing, so the list returned by
        // loadCollectionList keeps its order. A null result leaves the copy empty and takes the
        // empty-state branch.
        if (stored != null) {
            list.addAll(stored);
            Collections.reverse(list);
        }

        if (list.size() > 0) {
            mTvEmpty.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);
            CollectionListFragment fragment = new CollectionListFragment(list);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(CollectionListFragment.COLLECTION_LIST, list);
            fragment.setArguments(bundle);
            // commitAllowingStateLoss does not throw when state has already been saved. A commit
            // lost that way is redone by the next onResume.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_collection, fragment)
                    .commitAllowingStateLoss();
        } else {
            // The previous fragment stays attached but hidden here, for example after the last
            // article was removed.
            mContainer.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
