/*
 * UserInfoCache callback that does nothing on either success or failure; the activity it stores is
 * never read.
 */
package com.selvinia.gdnx.ui;

import com.selvinia.gdnx.util.UserInfoCache;

class OpenSchoolItemSilentCallback implements UserInfoCache.ResultCallback {

    final ApplicationAllActivity activity;

    OpenSchoolItemSilentCallback( final ApplicationAllActivity a ) {
        activity = a;
    }

    @Override
    public void success(String param) {
    }

    @Override
    public void failed(String err_msg) {
    }
}
