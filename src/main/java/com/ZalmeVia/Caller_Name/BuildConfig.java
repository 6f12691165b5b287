package com.ZalmeVia.Caller_Name;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
