/*
 * Shows a loading dialog that back and outside taps can close. The content view is inflated only
 * in onCreate, which Dialog runs on first show, so txtView does not exist until then.
 */
package com.galnotor.android.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotor.android.R;

/**
 * 通用 加载中对话框
 */
public class MLoadingDialog extends Dialog {
    private LayoutInflater li = null;
    private TextView txtView;

    public MLoadingDialog(Context context) {
        super(context);
        init();
    }

    public MLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the full-size params in setContentView decide the layout.
        View v = li.inflate(R.layout.dialog_loading, null);
        ImageView loadingView = v.findViewById(R.id.loading_img);
        txtView = v.findViewById(R.id.load_tips);
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Before the first show, txtView is null and the tip is silently dropped. Afterwards it makes
     * the text visible and sets it.
     */
    public void setMyTips(String myTips){
        if(txtView != null){
            txtView.setVisibility(View.VISIBLE);
            txtView.setText(myTips);
        }
    }
}
