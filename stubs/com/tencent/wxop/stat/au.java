// Stand-in for the Tencent MTA analytics SDK (not served): the store of the device's user info.
package com.tencent.wxop.stat;

import android.content.Context;
import android.provider.Settings;

import com.tencent.wxop.stat.common.a_2;

public class au {

    private static au instance;

    public static synchronized au a(Context context) {
        if (instance == null) {
            instance = new au();
        }
        return instance;
    }

    /** The device's user info: its ANDROID_ID, no mac, user type 0 (new). */
    public a_2 b(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new a_2(id, "", 0);
    }
}
