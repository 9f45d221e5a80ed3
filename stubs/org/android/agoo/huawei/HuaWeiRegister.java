// Stand-in for the Huawei push channel of the Umeng SDK (push service, not served): nothing to register with here.
package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {

    public static void register(Context context) {
        Log.i("HuaWeiRegister", "huawei push not available");
    }
}
