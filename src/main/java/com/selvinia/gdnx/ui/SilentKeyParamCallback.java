/*
 * UserInfoCache callback that ignores both success and failure; the activity it keeps is never
 * read.
 */
package com.selvinia.gdnx.ui;

import com.selvinia.gdnx.util.UserInfoCache;

class SilentKeyParamCallback implements UserInfoCache.ResultCallback {

    final ApplicationAllActivity activity;

    SilentKeyParamCallback( final ApplicationAllActivity a ) {
        activity = a;
    }

    @Override
    public void success(String param) {
    }

    @Override
    public void failed(String err_msg) {
    }
}
