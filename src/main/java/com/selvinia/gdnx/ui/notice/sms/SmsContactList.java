/*
 * An activity with no content: getCenterView returns null and findViews, setListener and initData
 * all do nothing.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.view.View;

import com.selvinia.gdnx.ui.BaseActivity;

public class SmsContactList extends BaseActivity {

    @Override
    protected View getCenterView() {
        return null;
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }
}
