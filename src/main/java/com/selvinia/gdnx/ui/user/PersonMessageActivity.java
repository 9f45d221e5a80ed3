/*
 * Activity whose centre view is null and whose view, listener and data hooks do nothing.
 */
package com.selvinia.gdnx.ui.user;

import android.view.View;

import com.selvinia.gdnx.ui.BaseActivity;

public class PersonMessageActivity extends BaseActivity {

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
