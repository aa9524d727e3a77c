package com.tallalix.freemelite.cn;

public final class BuildConfig {

    public static final boolean DEBUG = false;

}
