/*
 * Delivers the outcome of a province list request to a JsonCallBack, on the thread this handler
 * was created on. ProvinceTask posts what 1 with the JSON, or what 0 when the fetch returned null.
 * BarCodeData posts what 2 when it finds no network.
 */
package com.normetor.barcode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.normetor.common.JsonCallBack;

import org.json.JSONObject;

final class ProvinceHandler extends Handler {
	private final JsonCallBack callback;
	private final Context context;

	ProvinceHandler(JsonCallBack callback,Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// An empty message carries no object, so the callback receives null here before the
			// toast is shown.
			callback.jsonLoaded((JSONObject) msg.obj);
			Toast.makeText(context, "Server network anomalies.", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			callback.jsonLoaded((JSONObject) msg.obj);
			break;
		case 2:
			// With no network the callback is never called; only the toast appears.
			Toast.makeText(context, "Network anomaly.", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
