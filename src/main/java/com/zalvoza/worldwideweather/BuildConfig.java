package com.zalvoza.worldwideweather;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
