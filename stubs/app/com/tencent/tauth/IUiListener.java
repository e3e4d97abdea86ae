/* Stand-in for the Tencent QQ SDK (a sign-in service that can't be had here): the listener a login answers. */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
