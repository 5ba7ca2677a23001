package com.evsania.kissy;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
