/*
 * Stand-in for the Tencent QQ SDK (a sign-in service that can't be had here). There is no QQ
 * service on this machine, so a login answers onError, unless a test has handed it a login response
 * with setLoginResponse: then it delivers that through onComplete and the session holds its openid
 * until logout.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQAuth;

import org.json.JSONObject;

public class Tencent {
	private static JSONObject sLoginResponse = null;
	private final QQAuth mQQAuth;

	private Tencent(QQAuth qqAuth) {
		mQQAuth = qqAuth;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(QQAuth.createInstance(appId, context));
	}

	/** For tests only: the login the next loginWithOEM delivers; null for none. */
	public static void setLoginResponse(JSONObject response) {
		sLoginResponse = response;
	}

	public int loginWithOEM(Activity activity, String scope, IUiListener listener, String registerChannel,
			String installChannel, String businessId) {
		if (sLoginResponse == null) {
			listener.onError(new UiError(-1, "no QQ service", "QQ is not available on this device"));
			return -1;
		}
		mQQAuth.getQQToken().setOpenId(sLoginResponse.optString("openid", null));
		listener.onComplete(sLoginResponse);
		return 0;
	}
}
