package com.normetor.barcode;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
