package com.normetor.barcode;

import android.content.Context;
import android.os.Handler;

import com.normetor.common.CommonFun;
import com.normetor.common.JsonCallBack;

/**
 * Entry point for the barcode requests. Call from a thread with a Looper: each handler binds to
 * the calling thread, and the callback runs there.
 */
public class BarCodeData {

	// The system property barcode.baseUrl points the calls elsewhere, such as at a replacement.
	static String baseUrl = System.getProperty("barcode.baseUrl", "http://203.0.113.10/jhbar/");
	
	/**
	 * 请求省级列表
	 * 
	 * @param callback
	 *            处理生成数据接口
	 * @param context
	 *            上下文
	 */
	public static void getProvince(Context context, JsonCallBack callback) {
		Handler h = new ProvinceHandler(callback, context);
		if (CommonFun.checkNetWork(context)) {
			new Thread(new ProvinceTask(context, h)).start();
		} else {
			h.sendEmptyMessage(2);
		}
	}

	/**
	 * 请求市级列表
	 * 
	 * @param callback
	 *            处理生成数据接口
	 * @param context
	 *            上下文
	 */
	public static void getCity(Context context, JsonCallBack callback) {
		Handler h = new CityHandler(callback,context);
		if (CommonFun.checkNetWork(context)) {
			new Thread(new CityTask(context, h)).start();
		} else {
			h.sendEmptyMessage(2);
		}
	}

	/**
	 * 按条形码请求商品数据
	 * 
	 * @param callback
	 *            处理生成数据接口
	 * @param context
	 *            上下文
	 * @param cityId
	 *            城市id
	 * @param barCode
	 *            条形码
	 */
	public static void getBar(Context context, String barCode, int cityId,
			JsonCallBack callback) {
		Handler h = new BarHandler(callback, context);
		if (CommonFun.checkNetWork(context)) {
			new Thread(new BarTask(context, barCode, cityId, h)).start();
		} else {
			h.sendEmptyMessage(2);
		}
	}

	/**
	 * 按条形码请求购买数据
	 * 
	 * @param callback
	 *            处理生成数据接口
	 * @param context
	 *            上下文
	 * @param dsId
	 *            dsid参数
	 * @param barCode
	 *            条形码
	 */
	public static void getBuy(Context context, String barCode, String dsId,JsonCallBack callback) {
		Handler h = new BuyHandler(callback, context);
		if (CommonFun.checkNetWork(context)) {
			new Thread(new BuyTask(context, barCode, dsId,h)).start();
		} else {
			h.sendEmptyMessage(2);
		}
	}
}
