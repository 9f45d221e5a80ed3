// Stand-in for the VCamera video engine (native FFmpeg side, not rebuilt): its init calls only mark the engine ready.
package com.yixia.videoeditor.adapter;

public class UtilityAdapter {

    private static boolean initialized;
    private static boolean resumed;

    /** Initialises the engine (once). */
    public static void a() {
        initialized = true;
    }

    /** Resets the engine's state for a new recording screen. */
    public static void b() {
        resumed = initialized;
    }

    public static boolean isInitialized() {
        return initialized && resumed;
    }
}
