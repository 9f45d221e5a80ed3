/*
 * Shared flags, defaults and string keys for the live screens: both debug switches are off, the
 * default orientation and resolution are both 1, and the orientation message is plain text.
 */
package com.selvinia.gdnx.ui.live;

public class LiveConstants {
    public static final boolean ENABLE_PLAYBACK_DEBUG = false;
    public static final boolean ENABLE_RECORD_DEBUG = false;

    public static final int DEFAULT_ORIENTATION = 1;
    public static final int DEFAULT_RESOLUTION = 1;

    public static final String URL_PREFIX = "URL:";
    public static final String JSON_PREFIX = "JSON:";
    public static final String PUB_URL_KEY = "pub_url";

    public static final String ORIENTATION_CHANGED_MESSAGE = "Encoding orientation had been changed. " +
            "Stop streaming first and restart streaming will take effect";


}
