package com.dalvedor.mahjongking;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
