/*
 * Handles the reply carrying a campaign work's title: a non-empty title is stored in workTitle and
 * shown in workTitleText. A null reply, a null item, an empty title, a network failure or a
 * timeout leaves the current title in place.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;

import com.selvinia.gdnx.bean.CompaignWorkTitleResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.string.StringUtil;

class TitleHttpHandler extends QGHttpHandler<CompaignWorkTitleResult> {
    final CompaignDetail detail;

    TitleHttpHandler(CompaignDetail compaignDetail, Context context) {
        super(context);
        this.detail = compaignDetail;
    }

    public void onGetDataSuccess(CompaignWorkTitleResult compaignWorkTitleResult) {
        if (compaignWorkTitleResult != null && compaignWorkTitleResult.item != null && !StringUtil.isEmpty(compaignWorkTitleResult.item.title)) {
            this.detail.workTitle = compaignWorkTitleResult.item.title;
            this.detail.workTitleText.setText(this.detail.workTitle);
        }
    }

    public void onNetWorkFailure() {
    }

    public void onNetWorkTimeOut() {
    }
}
