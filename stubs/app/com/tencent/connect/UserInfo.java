/* Stand-in for the Tencent QQ SDK (a sign-in service that can't be had here): the app only declares a field of this type. */
package com.tencent.connect;

public class UserInfo {
}
