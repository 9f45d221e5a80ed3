// Stand-in for the DingTalk share SDK (not served): the request and answer types the DingTalk app sends back.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class l {
    public static class a_2 extends com.android.dingtalk.share.ddsharemodule.message.a_2 {
        public a_2(Bundle bundle) {
            super(bundle);
        }
    }

    public static class b_2 extends com.android.dingtalk.share.ddsharemodule.message.b_2 {
        public b_2(Bundle bundle) {
            super(bundle);
        }
    }
}
