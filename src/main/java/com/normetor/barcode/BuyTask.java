/*
 * Runs on the worker thread BarCodeData starts for a purchase-data lookup. It builds the query
 * from the manifest app key, barcode, dsid and package name, encrypts the whole string through
 * AesUtil, and appends it to the base URL under buy/. It then hands the parsed reply, or a failure
 * code, to BuyHandler.
 */
package com.normetor.barcode;

import android.content.Context;
import android.os.Handler;

import com.normetor.check.util.AesUtil;
import com.normetor.common.CommonFun;

import org.json.JSONObject;

final class BuyTask implements Runnable {
	private final Handler handler;
	private final Context context;
	private final String dsId;
	private final String barcode;

	BuyTask(Context context, String barcode, String dsId, Handler handler) {
		this.context = context;
		this.barcode = barcode;
		this.dsId = dsId;
		this.handler = handler;
	}

	@Override
	public final void run() {
		String pname = CommonFun.getPName(this.context);
		// The dsid string is inserted as given, so barcode "123" and dsid "7" give
		// appkey=<key>&barcode=123&dsid=7&pname=<package>&v=2.0 before encryption.
		String param = "appkey=" + CommonFun.getKey(this.context,"JUHE_APPKEY") + "&barcode=" + barcode + "&dsid=" + dsId
				+ "&pname=" + pname + "&v=2.0";
		String encrypt = AesUtil.Encrypt(param);
		// CommonFun.get returns null on a non-200 status or any error, which selects what 0 below.
		JSONObject result = CommonFun.get(BarCodeData.baseUrl+"buy/"+encrypt);
		// The answer travels in the message, so each handler gets its own request's result.
		if (result != null) {
			handler.obtainMessage(1, result).sendToTarget();
		} else {
			handler.sendEmptyMessage(0);
		}
	}
}
