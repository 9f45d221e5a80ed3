/*
 * Holds the app's build constants: the package id, a release build type, version code 103 with
 * version name 1.0.3, and a debug flag.
 */
package com.selvinia.gdnx;

public final class AppConfig {

    public static final String packageName = "com.selvinia.gdnx";
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final int versionCode = 103;
    public static final String versionName = "1.0.3";
    public static final boolean debug = Boolean.parseBoolean("true");
}
