/*
 * Runs on the worker thread BarCodeData starts for the city list. It builds a query holding only
 * the app key, package name and version, encrypts it through AesUtil, and appends it to the base
 * URL under city/. It then hands the parsed reply, or a failure code, to CityHandler.
 */
package com.normetor.barcode;

import android.content.Context;
import android.os.Handler;

import com.normetor.check.util.AesUtil;
import com.normetor.common.CommonFun;

import org.json.JSONObject;

final class CityTask implements Runnable {
	private final Handler handler;
	private final Context context;

	CityTask(Context context,Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void run() {
		String pname = CommonFun.getPName(this.context);
		
		// With no request-specific values, the plain text is appkey=<key>&pname=<package>&v=2.0.
		String param = "appkey=" + CommonFun.getKey(this.context,"JUHE_APPKEY") + "&pname=" + pname + "&v=2.0";
		String encrypt = AesUtil.Encrypt(param);
		// CommonFun.get returns null on a non-200 status or any error, which selects what 0 below.
		JSONObject result = CommonFun.get(BarCodeData.baseUrl+"city/"+encrypt);
		// The answer travels in the message, so each handler gets its own request's result.
		if (result != null) {
			handler.obtainMessage(1, result).sendToTarget();
		} else {
			handler.sendEmptyMessage(0);
		}
	}
}
