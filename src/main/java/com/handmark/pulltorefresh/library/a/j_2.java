package com.handmark.pulltorefresh.library.a;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class j_2 {

    /**
     * Post in the future if the API version is below 16.
     */
    @SuppressWarnings("deprecation")
    public static void a(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= 16) {
            b_2.a(view, runnable);
        } else {
            view.postDelayed(runnable, 16);
        }
    }

    /**
     * Set the background, using the deprecated call if the API version is below 16.
     */
    @SuppressWarnings("deprecation")
    public static void a(View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= 16) {
            b_2.a(view, background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * Set the layer type if the API version is 11 or above.
     */
    @SuppressWarnings("deprecation")
    public static void a(View view, int layerType) {
        if (Build.VERSION.SDK_INT >= 11) {
            a_2.a(view, layerType);
        }
    }

    @TargetApi(16)
    static class b_2 {
        public static void a(View view, Runnable runnable) {
            view.postOnAnimation(runnable);
        }
        
        public static void a(View view, Drawable background) {
            view.setBackground(background);
        }
    }
    
    @TargetApi(11)
    static class a_2 {
        public static void a(View view, int layerType) {
            view.setLayerType(layerType, null);
        }
    }
}
