/* Stand-in for the Tencent QQ SDK (a sign-in service that can't be had here): the session's openid. */
package com.tencent.connect.auth;

public class QQToken {
	private String mOpenId = null;

	public String getOpenId() {
		return mOpenId;
	}

	public void setOpenId(String openId) {
		mOpenId = openId;
	}
}
