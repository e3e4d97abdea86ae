/*
 * Static helpers shared by the request code. BarCodeData runs a connectivity check before starting
 * any thread. The tasks then use a blocking HTTP GET that parses the reply as JSON, along with
 * lookups of the package name and a manifest meta-data value to build each request. get, getKey
 * and getPName print the exceptions they catch and return null or "" instead of throwing.
 */
package com.normetor.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class CommonFun {
	/**
	 * 检查网络连接
	 * 
	 * @param context
	 * @return true 有网络连接 false 无网络连接
	 */
	public static boolean checkNetWork(final Context context) {
		// Only mobile and Wi-Fi are checked, mobile first. A connected state on either returns
		// true; any other network type counts as none.
		boolean isOk = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobNetInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobNetInfo != null) {
			if (NetworkInfo.State.CONNECTED == mobNetInfo.getState()) {
				isOk = true;
			}
		}
		if (!isOk) {
			NetworkInfo wifiNetInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetInfo != null) {
				if (NetworkInfo.State.CONNECTED == wifiNetInfo.getState()) {
					isOk = true;
				}
			}
		}
		return isOk;

	}

	/**
	 * 从url获取数据
	 * 
	 * @param url
	 *            数据源URL
	 * @return 相应JSON对象
	 */
	public static JSONObject get(String url) {
		// The call blocks until the reply arrives or a timeout hits, so callers run it on a worker
		// thread, as the tasks do.
		JSONObject res = null;
		try {
			HttpGet httprequest = new HttpGet(url);
			// Both timeouts are 10000 ms, so a stalled server ends the call after about ten
			// seconds, either while connecting or between reads.
			httprequest.getParams().setParameter("http.connection.timeout", 10000);
			httprequest.getParams().setParameter("http.socket.timeout",10000);			
			// 取得HttpClient 对象
			HttpClient httpclient = new DefaultHttpClient();
			// 请求httpClient ，取得httpResponse
			HttpResponse httpresponse = httpclient.execute(httprequest);
			// 请求成功
			if (httpresponse.getStatusLine().getStatusCode() == 200) {
				// 取得返回的字符串
				String strResult = EntityUtils.toString(httpresponse
						.getEntity());
				// A reply that is not a JSON object throws here and is caught, so the method
				// returns null, just as for a non-200 status or an I/O failure.
				res = new JSONObject(strResult);
			}
			httpclient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 *获取KEY
	 * @return meta-data中对应的值
	 */
	public static String getKey(Context context,String keySign){
		ApplicationInfo appInfo = null;
		String res = "";
		try {
			// Reads the application's own manifest meta-data; keySign names the entry, such as the
			// JUHE_APPKEY the tasks ask for.
			appInfo = context.getPackageManager()
					.getApplicationInfo(getPName(context),
							PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			// If the named entry is absent, Bundle.getString returns null, and that null is what
			// the caller receives.
			res = bundle.getString(keySign);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * 获取包名
	 * 
	 * @param context
	 * @return 包名
	 */
	public static String getPName(Context context) {
		PackageInfo pi = null;
		String res = "";
		try {
			// Asks the package manager about this app's own package and takes its name. A lookup
			// failure is logged under the tag JuheData and yields "".
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			res = pi.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.e("JuheData", "PackageManager.NameNotFoundException");
		}
		return res;

	}
}
