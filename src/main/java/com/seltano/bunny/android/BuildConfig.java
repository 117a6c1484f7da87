package com.seltano.bunny.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
