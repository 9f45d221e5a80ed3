/*
 * Handles the advertising response for LoaddingActivity. When the returned bean carries an image
 * address, the ad is stored on the activity, its image is loaded into adImage, and the skip button
 * and progress bar are shown. Otherwise, or on a network failure, the activity moves on through
 * jumpNext.
 */
package com.selvinia.gdnx.ui.other;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.bean.AdvertisingBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.string.StringUtil;

import cz.msebera.android.httpclient.Header;

class LoaddingAdHandler extends QGHttpHandler<AdvertisingBean> {
    final LoaddingActivity loaddingActivity;

    LoaddingAdHandler(LoaddingActivity loaddingActivity, Context context, boolean isDialog) {
        super(context, isDialog);
        this.loaddingActivity = loaddingActivity;
    }

    @Override
    public void onNetWorkTimeOut() {

    }

    @Override
    public void onNetWorkFailure() {
        loaddingActivity.jumpNext();
    }

    @Override
    public void onGetDataSuccess(AdvertisingBean data) {
        // A null bean and a bean with an empty image address both count as no ad, so an ad without
        // an image leads straight to jumpNext.
        if (data != null && !StringUtil.isEmpty(data.advimg)) {
            loaddingActivity.advertising = data;
            ImageLoader.getInstance().displayImage(data.advimg, loaddingActivity.adImage, loaddingActivity.imageLoader);
            loaddingActivity.skipButton.setVisibility(View.VISIBLE);
            loaddingActivity.progressBar.setVisibility(View.VISIBLE);
        } else {
            loaddingActivity.jumpNext();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable arg3) {
    }
}
