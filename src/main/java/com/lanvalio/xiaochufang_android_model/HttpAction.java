package com.lanvalio.xiaochufang_android_model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * HTTP calls of the app. Each returns "" (or null for an image) when the request fails.
 */
public class HttpAction {

	/**
	 * GETs url on a new thread and hands the body to handler as message 8193 with the String, ""
	 * when the request fails.
	 */
	public static void getJsonFromInternet(final String url, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = "";
				try {
					HttpClient client = new DefaultHttpClient();
					HttpResponse hr = client.execute(new HttpGet(url));
					json = EntityUtils.toString(hr.getEntity(), "UTF-8");
					client.getConnectionManager().shutdown();
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(handler.obtainMessage(8193, json));
			}
		}).start();
	}

	/**
	 * POSTs the pairs as a UTF-8 form and returns the body.
	 */
	public static String getPostJsonData(String url, List<NameValuePair> pairs) {
		String json = "";
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpClient client = new DefaultHttpClient();
			HttpResponse hr = client.execute(post);
			json = EntityUtils.toString(hr.getEntity(), "UTF-8");
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Downloads and decodes an image.
	 */
	public static Bitmap getImageBitmap(String url) {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpResponse hr = client.execute(new HttpGet(url));
			Bitmap bitmap = BitmapFactory.decodeStream(hr.getEntity().getContent());
			client.getConnectionManager().shutdown();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
