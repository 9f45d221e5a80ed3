/*
 * Static helpers that read density, scaled density and screen size from the context's
 * DisplayMetrics; width and height are whole pixel counts widened to float.
 */
package com.selvinia.gdnx.ui.compaign.widget;

import android.content.Context;

public class DisplayUtil {
    public static float getDensity(Context mContext){
        return mContext.getResources().getDisplayMetrics().density;
    }
    public static float getScaledDensity(Context mContext){
        return mContext.getResources().getDisplayMetrics().scaledDensity;
    }
    public static float getScreenWidth(Context mContext){
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
    public static float getScreenHeight(Context mContext){
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }
}
