/*
 * Receives the home-page ad reply for an IndexFragment and picks its banner. The server's banner
 * is applied only when the reply has status 1 and a banner with a non-empty image. Every other
 * outcome, including a null reply, a network failure or a timeout, falls back to
 * fragment.initBanner().
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;

import com.selvinia.gdnx.bean.WebIndexAdBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.string.StringUtil;

class AdBannerHandler extends QGHttpHandler<WebIndexAdBean> {
    final IndexFragment fragment;

    AdBannerHandler(IndexFragment fragment, Context context, boolean showDialog) {
        super(context, showDialog);
        this.fragment = fragment;
    }

    @Override
    public void onGetDataSuccess(WebIndexAdBean info) {
        if (info == null || info.status != 1 || info.appbanner == null ||
                StringUtil.isEmpty(info.appbanner.img)) {
            fragment.initBanner ();
            return;
        }
        fragment.applyBanner (info.appbanner);
    }

    @Override
    public void onNetWorkFailure() {
        fragment.initBanner ();
    }

    @Override
    public void onNetWorkTimeOut() {
        fragment.initBanner ();
    }
}
