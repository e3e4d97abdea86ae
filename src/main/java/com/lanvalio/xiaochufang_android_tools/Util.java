package com.lanvalio.xiaochufang_android_tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Dialogs and toasts for the QQ login's results.
 */
public class Util {
	// 最近一次显示的对话框
	private static Dialog mDialog = null;

	public static void showResultDialog(Context context, String msg, String title) {
		mDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * Toasts on the UI thread, so it may be called from any thread.
	 */
	public static void toastMessage(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Dismisses the dialog showResultDialog showed, if it is still showing.
	 */
	public static void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
	}
}
