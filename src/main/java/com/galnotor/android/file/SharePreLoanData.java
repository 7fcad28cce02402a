/*
 * Stores the loan-process data as one string under a single key in a private preferences file.
 * saveLoanInfo overwrites it, and loanLoanInfo returns it, or "" if nothing was saved.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnotor.android.common.Global;

/**
 * 借款流程 本地存储信息
 */
public class SharePreLoanData {

	private final String FILE_NAME="RMD_LOAN_DATA";

	private final String KEY_DATA="key_data";

	public void saveLoanInfo(String value){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_DATA, value);
		editor.commit();
	}

	public String loanLoanInfo(){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String newsStr = sp.getString(KEY_DATA, "");

		return newsStr;
	}
}
