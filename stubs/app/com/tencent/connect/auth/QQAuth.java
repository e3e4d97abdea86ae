/*
 * Stand-in for the Tencent QQ SDK (a sign-in service that can't be had here): one session per app
 * id, shared with Tencent, valid while it holds an openid.
 */
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;

public class QQAuth {
	private static final HashMap<String, QQToken> sTokens = new HashMap<String, QQToken>();
	private final QQToken mToken;

	private QQAuth(QQToken token) {
		mToken = token;
	}

	public static synchronized QQAuth createInstance(String appId, Context context) {
		if (!sTokens.containsKey(appId)) {
			sTokens.put(appId, new QQToken());
		}
		return new QQAuth(sTokens.get(appId));
	}

	public boolean isSessionValid() {
		return mToken.getOpenId() != null;
	}

	public QQToken getQQToken() {
		return mToken;
	}

	public void logout(Context context) {
		mToken.setOpenId(null);
	}
}
