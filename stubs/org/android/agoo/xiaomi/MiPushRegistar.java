// Stand-in for the Xiaomi push channel of the Umeng SDK (push service, not served): nothing to register with here.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "xiaomi push not available for " + appId);
    }
}
