/*
 * Has the same five empty callbacks as IRefreshListener, so a subclass overrides only those it
 * uses; onRefresh receives an NLPullRefreshView.
 */
package com.galnotor.android.msglist.listener;

import com.galnotor.android.msglist.NLPullRefreshView;

public abstract class LoanIRefreshListener {

    public void onRefresh(NLPullRefreshView loan_swipe_refresh_view){
        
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
