package com.lanvalio.xiaochufang_android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
