package com.caldario.jurassic.world.games;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
