/*
 * Response handler typed for token replies and tied to the directory list activity; its timeout,
 * failure and success callbacks all have empty bodies, so a reply through it changes nothing on
 * screen.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.TokenBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class TokenHandler extends QGHttpHandler<TokenBean> {
    final PanDirListActivity dirListActivity;

    TokenHandler(PanDirListActivity panDirListActivity, Context context) {
        super(context);
        this.dirListActivity = panDirListActivity;
    }

    public void onNetWorkTimeOut() {
    }

    public void onNetWorkFailure() {
    }

    public void onGetDataSuccess(TokenBean tokenBean) {
    }
}
