// Stand-in for the VCamera SDK (video engine, not served): its global settings (cache folder, debug flag).
package com.yixia.camera;

import android.content.Context;

import com.yixia.camera.log.CameraLog;

import java.io.File;

public class l {

    private static String videoCachePath;
    private static Context context;

    /** Sets the folder recordings are written to (ends with a slash). */
    public static void b(String path) {
        videoCachePath = path == null || path.endsWith("/") ? path : path + "/";
        if (videoCachePath != null) {
            new File(videoCachePath).mkdirs();
        }
    }

    /** The folder recordings are written to. */
    public static String b() {
        return videoCachePath;
    }

    /** Debug logging on or off. */
    public static void a(boolean debug) {
        CameraLog.setEnabled(debug);
    }

    /** Initialises the SDK for this app. */
    public static void c(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }
}
