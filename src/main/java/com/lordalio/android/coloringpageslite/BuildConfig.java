package com.lordalio.android.coloringpageslite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
