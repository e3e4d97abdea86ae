package com.normetor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
