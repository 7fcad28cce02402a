/*
 * Inflates a question-publish form holding a title field and a content field, sets each field's
 * hint from string resources, and exposes both entries as strings. Each constructor runs the same
 * init, so views built from code or from XML are wired the same way.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.util.ReflectUtils;

public class QAPublishContent extends RelativeLayout implements NoConfusion{
	private EditText mEditTitle;
	private PublishEditText mEditContent;

	public QAPublishContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public QAPublishContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public QAPublishContent(Context context) {
		super(context);
		init();
	}

	private void init(){
		// Inflating with attachToRoot true makes this layout the parent, so the findViewById calls
		// below search the inflated children.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.qa_publish_content_layout, this, true);
		mEditTitle = (EditText) findViewById(R.id.edit_title);
		// Adjusts the title field's cursor colour through a helper before any text is entered.
		ReflectUtils.setEditCursorColor(mEditTitle, 0);
		mEditContent = (PublishEditText) findViewById(R.id.edit_contents);
		String hint = getResources().getString(R.string.qa_hint_title);
		mEditTitle.setHint(hint);
		hint = getResources().getString(R.string.qa_hint_contents);
		mEditContent.setHint(hint);
	}

	/**
	 * Returns the current title text, which is empty rather than null when nothing was typed.
	 */
	public String getTitle(){
		return mEditTitle.getText().toString();
	}

	/**
	 * Delegates to the content field's own getContents instead of reading getText directly.
	 */
	public String getContents(){
		return mEditContent.getContents();
	}
}
