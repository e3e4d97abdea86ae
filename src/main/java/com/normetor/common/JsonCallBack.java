package com.normetor.common;

import org.json.JSONObject;

/**
 * jsonLoaded may receive null when the server returned no usable JSON.
 */
public interface JsonCallBack {
	/**
	 * 回执json处理结果
	 * @param result json计算结果
	 */
	public void jsonLoaded(JSONObject result);
}
