// Stand-in for the VCamera SDK (video engine, not served): screen size helpers.
package com.yixia.camera.b;

import android.content.Context;

public class a_2 {

    /** Screen height in pixels. */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width in pixels. */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
