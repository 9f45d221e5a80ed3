/*
 * Two-choice dialog callback for one media file on the submitted-file screen. Confirm downloads
 * the file through the activity. Cancel opens its download URL with its extension and title
 * through AppUtil. Text input is ignored.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.bean.sql.CompaignMediaBean;
import com.selvinia.gdnx.ui.action.DialogCallback;
import com.selvinia.gdnx.util.AppUtil;

class SubmitMediaActionCallback implements DialogCallback {

    final CompaignSubmitFileDetailActivity activity;

    final CompaignMediaBean media;

    SubmitMediaActionCallback(CompaignSubmitFileDetailActivity activity, CompaignMediaBean bean) {
        this.activity = activity;
        this.media = bean;
    }

    @Override
    public void onInput(String text) {

    }

    @Override
    public void onConfirm() {
        activity.downloadMedia(media);
    }

    @Override
    public void onCancel() {
        AppUtil.openFileWithTitle(activity, media.getDownload_url(), media.getExt(), media.getTitle());
    }
}
