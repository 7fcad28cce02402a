/*
 * No-op pager callbacks for selecting a page by position and for clicking a banner item.
 */
package com.galnotor.android.listener;

import com.galnotor.android.entity.HomeBannerEntity;

public abstract class IViewPagerListener {

    public void onPageSelect(int pos) {

    }

    public void onItemClick(HomeBannerEntity item) {
    }
}
