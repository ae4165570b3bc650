package com.daldavel.inotia4.normal.freefull.mm.cnandroid.common;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
