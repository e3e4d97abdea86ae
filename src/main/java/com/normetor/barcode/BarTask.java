/*
 * Runs on the worker thread BarCodeData starts for a barcode lookup. It builds the query from the
 * manifest app key, barcode, city id and package name, encrypts the whole string through AesUtil,
 * and appends it to the base URL under bar/. It then hands the parsed reply, or a failure code, to
 * BarHandler.
 */
package com.normetor.barcode;

import android.content.Context;
import android.os.Handler;

import com.normetor.check.util.AesUtil;
import com.normetor.common.CommonFun;

import org.json.JSONObject;

final class BarTask implements Runnable {
	private final Handler handler;
	private final Context context;
	private final int cityId;
	private final String barcode;

	BarTask(Context context, String barcode, int cityId, Handler handler) {
		this.context = context;
		this.barcode = barcode;
		this.cityId = cityId;
		this.handler = handler;
	}

	@Override
	public final void run() {
		String pname = CommonFun.getPName(this.context);
		// Values are joined as given, so barcode "123" and city 5 give
		// appkey=<key>&barcode=123&cityid=5&pname=<package>&v=2.0 before encryption.
		String param = "appkey=" + CommonFun.getKey(this.context,"JUHE_APPKEY") + "&barcode=" + barcode + "&cityid=" + cityId
				+ "&pname=" + pname + "&v=2.0";
		String encrypt = AesUtil.Encrypt(param);
		// CommonFun.get returns null on a non-200 status or any error, which selects what 0 below.
		JSONObject result = CommonFun.get(BarCodeData.baseUrl+"bar/"+encrypt);
		// The answer travels in the message, so each handler gets its own request's result.
		if (result != null) {
			handler.obtainMessage(1, result).sendToTarget();
		} else {
			handler.sendEmptyMessage(0);
		}
	}
}
