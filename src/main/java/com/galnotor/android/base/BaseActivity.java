/*
 * Base for the app's activities. Each instance is registered with AppManager on create and removed
 * on destroy. It holds at most one loading dialog and one custom toast at a time, and onDestroy
 * clears both. The permission helpers let a subclass find which permissions are not yet granted
 * and then request only those.
 */
package com.galnotor.android.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galnotor.android.R;
import com.galnotor.android.component.MLoadingDialog;
import com.galnotor.android.util.AppManager;
import com.galnotor.common.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity {
	
	protected final String TAG="TAG";
	/**
	 * Copies the list into an array and calls the system only when the list is non-empty, so
	 * passing the result of checkPermission when everything is granted does nothing. The answer
	 * arrives in the permission result callback with the given code.
	 */
	protected void requestPer(List<String> list, int code) {
		if (list.size() > 0) {
			String[] needPers = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				needPers[i] = list.get(i);
			}
			ActivityCompat.requestPermissions(this, needPers, code);
		}
	}

	/**
	 * Returns the permissions not yet granted, in input order, and skips null or empty strings.
	 * For example, {"", CAMERA} with camera denied yields [CAMERA].
	 */
	protected List<String> checkPermission(String[] listPer) {
		List<String> needPers = new ArrayList<String>();
		for (int i = 0; i < listPer.length; i++) {
			final String per = listPer[i];
			if (!TextUtils.isEmpty(per)) {
				if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
					needPers.add(per);
				}
			}
		}
		return needPers;
	}

	/**
	 * True when every non-empty entry is granted, so a null array, an empty array or one holding
	 * only empty strings all give true. The loop keeps going after a denial, but the result is the
	 * same false.
	 */
	protected boolean checkAllPer(String[] listPer) {
		boolean ret = true;
		if (listPer != null) {
			for (int i = 0; i < listPer.length; i++) {
				final String per = listPer[i];
				if (!TextUtils.isEmpty(per)) {
					if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
						ret = false;
					}
				}
			}
		}
		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration pairs with finishActivity in onDestroy.
		AppManager.create().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.create().finishActivity(this);
		// The dialog and toast are cleared here so neither outlives the activity.
		hideLoadingDialog();
		hideToast();
	}

	private MLoadingDialog mLoadingDialog;
	/**
	 * Resolves to showLoading(msg, false, true), which means the unmasked MyDialogBg style, and
	 * both back and an outside touch cancel it.
	 */
	protected void showLoading(String msg) {
		showLoading(msg, true);
	}

	protected void showLoading() {
		String msg = getResources().getString(R.string.loan_msgitem_bottom_loading);
		showLoading(msg);
	}

	protected void showLoading(String msg, boolean mask, boolean canBackDismiss) {
		// Any current dialog is dismissed first, so mLoadingDialog is null below and each call
		// builds a fresh dialog.
		hideLoadingDialog();
		// No dialog is created once the activity is finishing.
		if (!isFinishing()) {
			if (mLoadingDialog == null) {
				if (mask) {
					mLoadingDialog = new MLoadingDialog(this, R.style.Loan_MyDialogMask);
				} else {
					mLoadingDialog = new MLoadingDialog(this, R.style.MyDialogBg);
				}
				// One flag controls both cancel on outside touch and cancel with the back key.
				mLoadingDialog.setCanceledOnTouchOutside(canBackDismiss);
				mLoadingDialog.setCancelable(canBackDismiss);
				mLoadingDialog.show();
				// Null or empty text falls back to the default loading string, which is set after
				// show().
				if (TextUtils.isEmpty(msg)) {
					msg = getResources().getString(R.string.loan_msgitem_bottom_loading);
				}
				if(mLoadingDialog != null)
					mLoadingDialog.setMyTips(msg);
			}
		}
	}

	protected void showLoading(String msg, boolean canBackDismiss) {
		showLoading(msg, false, canBackDismiss);
	}

	protected void hideLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			// Clearing the reference lets the next showLoading build a new dialog.
			mLoadingDialog = null;
		}
	}

	private Toast toast;

	public void showToast(String msg) {
		// Forwards the value 3500 as the duration given to setDuration.
		showToast(msg, 3500);
	}

	public void showToast(String msg, int duration) {
		if (!TextUtils.isEmpty(msg)) {
			// Any earlier toast is cancelled so only the newest is visible. Empty text returns
			// before this point and leaves the old toast showing.
			if (toast != null) {
				toast.cancel();
				toast = null;
			}

			toast = new Toast(this);
			View layout = getLayoutInflater().inflate(R.layout.toast, null);
			TextView textView = (TextView) layout.findViewById(R.id.text);
			textView.setText(msg);
			toast.setView(layout);
			toast.setDuration(duration);
			// The offset from the top is a quarter of DeviceUtil.mHeight plus 20, for example 1920
			// / 4 + 20 = 500.
			toast.setGravity(Gravity.TOP, 0, DeviceUtil.mHeight / 4 + 20);
			toast.show();
		}
	}

	protected void hideToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	public void showToast(String msg, boolean centerGravity) {
		if (!TextUtils.isEmpty(msg)) {
			if (toast != null) {
				toast.cancel();
				toast = null;
			}

			toast = new Toast(this);
			// Unlike the other variant, inflation passes the view with id toast as root, and the
			// duration is fixed at LENGTH_LONG.
			View layout = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast));
			TextView textView = (TextView) layout.findViewById(R.id.text);
			textView.setText(msg);
			toast.setView(layout);
			toast.setGravity(Gravity.TOP, 0, DeviceUtil.mHeight / 4 + 20);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}
	}


}
