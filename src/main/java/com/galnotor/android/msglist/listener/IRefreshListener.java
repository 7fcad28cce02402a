/*
 * Refresh, bottom and scroll callbacks with empty bodies, so a subclass overrides only those it
 * uses; onRefresh receives an NLPullRefreshView.
 */
package com.galnotor.android.msglist.listener;

import com.galnotor.android.msglist.NLPullRefreshView;

public abstract class IRefreshListener {

    public void onRefresh(NLPullRefreshView refreshView){
        
    }
    public void reachListViewBottom(){
        
    }
    public void bottomClick(int index){
        
    }
    public void onPageScroll(){
        
    }

    public void onPageStop() {

    }
}
