package com.bravevo.washcar;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
