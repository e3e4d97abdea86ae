/*
 * Calls BarCodeData's province, city, bar and buy requests against the stub server and checks what
 * reaches a JsonCallBack. It also covers a missing network, an unreachable server and DBAdapter's
 * city table. Screens.setUp before each test starts the server and drops DBAdapter's singleton.
 * Replies arrive through the main looper, so answers are collected in a list that answer() waits
 * on.
 */
package com.normetor.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanvalio.xiaochufang_android.Screens;
import com.lanvalio.xiaochufang_android_model.City;
import com.lanvalio.xiaochufang_android_model.DBAdapter;
import com.normetor.common.JsonCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

/** Every test that reaches the native library stays in this one class, so in one class loader. */
@RunWith(RobolectricTestRunner.class)
public class BarCodeDataTest {
	Context context;
	final List<JSONObject> answers = new ArrayList<JSONObject>();
	final JsonCallBack callback = new JsonCallBack() {
		@Override
		public void jsonLoaded(JSONObject result) {
			answers.add(result);
		}
	};

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Idles the looper until exactly one answer is held, then removes it so the next call starts
	 * from an empty list; two early answers would fail the wait after 10 s.
	 */
	JSONObject answer() throws Exception {
		Screens.waitUntil(() -> answers.size() == 1);
		return answers.remove(0);
	}

	@Test
	public void eachCallHandsTheServiceAnswerToTheCallback() throws Exception {
		BarCodeData.getProvince(context, callback);
		assertEquals("北京", answer().getJSONArray("result").getJSONObject(0).getString("name"));
		BarCodeData.getCity(context, callback);
		assertEquals(3, answer().getJSONArray("result").getJSONObject(3).getInt("proid"));
		BarCodeData.getBar(context, "6901234567892", 3, callback);
		assertEquals("32", answer().getJSONObject("result").getJSONArray("shops").getJSONObject(1).getString("dsid"));
		BarCodeData.getBuy(context, "6901234567892", "11", callback);
		assertEquals("http://shop.example/jd/6901234567892", answer().getJSONObject("result").getString("url"));
		// No product has barcode 123, so the stub finds no result and replies with reason Wrong
		// request.
		BarCodeData.getBar(context, "123", 3, callback);
		assertEquals("Wrong request", answer().getString("reason"));

		// Two calls are in flight at once, the city one into its own list, to check that each
		// reply reaches its own callback.
		List<JSONObject> cities = new ArrayList<JSONObject>();
		BarCodeData.getCity(context, cities::add);
		BarCodeData.getBar(context, "6901234567892", 3, callback);
		ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
		// Sleeps without running the looper until both replies are queued, for 10 s at most;
		// answer() then idles the looper and delivers both.
		for (int i = 0; i < 200 && queue.internalGetSize() < 2; i++) {
			Thread.sleep(50);
		}
		assertEquals("32", answer().getJSONObject("result").getJSONArray("shops").getJSONObject(1).getString("dsid"));
		assertEquals(3, cities.get(0).getJSONArray("result").getJSONObject(3).getInt("proid"));
	}

	@Test
	public void offlineOnlyToasts() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no mobile or wifi network info, BarCodeData toasts and never calls back.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		BarCodeData.getBar(context, "6901234567892", 3, callback);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Network anomalies.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, answers.size());
	}

	@Test
	public void serviceDownHandsNullAndToasts() throws Exception {
		String baseUrl = BarCodeData.baseUrl;
		// Nothing here listens on this port, so the request fails, the callback gets null and a
		// toast shows. baseUrl is static, so the finally block restores it for later tests.
		BarCodeData.baseUrl = "http://127.0.0.1:9/jhbar/";
		try {
			BarCodeData.getProvince(context, callback);
			assertNull(answer());
			assertEquals("Server network anomalies.", ShadowToast.getTextOfLatestToast());
		} finally {
			BarCodeData.baseUrl = baseUrl;
		}
	}

	@Test
	public void cityStoreKeepsAndReadsCitiesByProvince() {
		DBAdapter db = DBAdapter.getInstance(context);
		db.addCityTask(new City(3, 3, "广州", 113.26, 23.13));
		db.addCityTask(new City(4, 3, "深圳", 114.06, 22.54));
		db.addCityTask(new City(1, 1, "北京", 116.41, 39.90));
		// Expects insertion order, with index 1 being the second city added, and exact
		// coordinates, with a delta of 0.
		ArrayList<City> all = db.getAllCity();
		assertEquals(3, all.size());
		assertEquals("深圳", all.get(1).getCityName());
		assertEquals(114.06, all.get(1).getLng(), 0);
		assertEquals(22.54, all.get(1).getLat(), 0);
		// The second City argument is the province id, and two cities were added under 3.
		Cursor cursor = db.getCursorByProId(3);
		assertEquals(2, cursor.getCount());
		cursor.close();
	}
}
