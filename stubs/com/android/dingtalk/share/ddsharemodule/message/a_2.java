// Stand-in for the DingTalk share SDK (not served): a request to or from the DingTalk app, carried in a Bundle.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class a_2 {
    public String transaction;

    public a_2() {
    }

    public a_2(Bundle bundle) {
        if (bundle != null) {
            transaction = bundle.getString("_dd_transaction");
        }
    }

    /** Whether the request holds what it needs to be sent. */
    public boolean a() {
        return true;
    }

    /** Writes the request into bundle. */
    public void b(Bundle bundle) {
        bundle.putString("_dd_transaction", transaction);
    }
}
