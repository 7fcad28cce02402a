/*
 * Inflates a one-line notice layout and keeps the last NoticeEntity passed to setInfo; a tap
 * anywhere on the view opens that entity's url in the web view screen under the notice title.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.entity.NoticeEntity;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.util.IntentUtils;

/**
 * 首页通知栏：一行通知文字，有跳转地址时点击打开网页。
 */
public class HomeNewsInfoView extends LinearLayout implements NoConfusion, View.OnClickListener {
	private final String TAG = "HomeNewsInfoView";

	private TextView mTxtContent;
	private NoticeEntity mEntity;

	public HomeNewsInfoView(Context context) {
		super(context);
		init();
	}

	public HomeNewsInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home_newsinfo_layout, this, true);
		mTxtContent = (TextView) findViewById(R.id.home_news_txt);
		// The listener is on the whole bar, not only the text, so a tap anywhere on it counts.
		setOnClickListener(this);
	}

	public void setInfo(NoticeEntity entity) {
		mEntity = entity;
		// A null entity clears the text and also makes later taps do nothing, since onClick checks
		// mEntity.
		mTxtContent.setText(entity == null ? "" : entity.content);
	}

	@Override
	public void onClick(View v) {
		// startWebViewActivity ignores an empty url.
		if (mEntity != null) {
			String title = getResources().getString(R.string.home_notice_title);
			IntentUtils.startWebViewActivity(getContext(), mEntity.url, title);
		}
	}
}
