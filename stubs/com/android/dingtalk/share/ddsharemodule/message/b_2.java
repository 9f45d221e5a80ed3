// Stand-in for the DingTalk share SDK (not served): an answer from the DingTalk app, read from a Bundle.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class b_2 {
    public int errCode;
    public String errStr;
    public String transaction;

    public b_2(Bundle bundle) {
        if (bundle != null) {
            errCode = bundle.getInt("_dd_errcode");
            errStr = bundle.getString("_dd_errstr");
            transaction = bundle.getString("_dd_transaction");
        }
    }
}
