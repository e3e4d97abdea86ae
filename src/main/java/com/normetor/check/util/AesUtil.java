package com.normetor.check.util;

public class AesUtil {
	/**
	 * 静态加载本地加密库
	 */
	static {
		// Loads libAes.so once at class init; if that fails, UnsatisfiedLinkError is thrown.
		System.loadLibrary("Aes");
	}
	
	/**
	 * 原生加密方法
	 * @param plainText 需要加密的串
	 * @return 加密后的串
	 */
	public static native String Encrypt(String plainText);
}
