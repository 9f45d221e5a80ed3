/*
 * Receives a StatusBean reply for a contact-screen request and logs its message as a warning under
 * the tag "ContactFragment". Timeout and failure are ignored.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;

class ContactStatusHttpHandler extends QGHttpHandler<StatusBean> {

    final ContactFragment fragment;

    ContactStatusHttpHandler(ContactFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Errors are silent here, so a timed-out request leaves neither a log line nor a UI change.
     */
    @Override
    public void onNetWorkTimeOut() {
    }

    @Override
    public void onNetWorkFailure() {
    }

    @Override
    public void onGetDataSuccess(StatusBean info) {
        // The log line has no field naming this handler. Only the reply's message tells it apart
        // from the other contact handlers.
        String TAG = "ContactFragment";
        AppLog.logWarnTagged(TAG, "data.message:" + info.message);
    }


}
