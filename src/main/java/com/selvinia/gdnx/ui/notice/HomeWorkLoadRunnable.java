/*
 * Restores a saved homework draft for the commit screen. It looks up the stored submission for the
 * activity's nid and ccid, parses its local and remote photo and voice path lists, hands them to
 * the activity, and refills the text box. Message 6 is sent at the end whether or not a draft was
 * found, so the waiting popup is dismissed either way.
 */
package com.selvinia.gdnx.ui.notice;

import android.text.TextUtils;

import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;

import java.util.List;

import org.litepal.LitePal;

class HomeWorkLoadRunnable implements Runnable {

    final HomeWorkCommit activity;

    HomeWorkLoadRunnable(HomeWorkCommit activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<HomeworkSubmitBean> beans = LitePal
                .where("nid = ? and ccid = ?", activity.nid, activity.ccid)
                .find(HomeworkSubmitBean.class);
        if (null != beans && beans.size() > 0) {
            // When several rows share nid and ccid, only the first one found is used.
            HomeworkSubmitBean bean = beans.get(0);
            if (null != bean) {
                String lps = bean
                        .getLocalPhotosPath();
                String rps = bean.getPhotos();
                String lvs = bean.getLocalVoicesPath();
                String rvs = bean.getVoices();
                List<String> localPhotos = activity.parseJsonPaths(lps);
                List<String> remotePhotos = activity.parseJsonPaths(rps);
                List<String> localVoices = activity.parseJsonPaths(lvs);
                List<String> remoteVoices = activity.parseJsonPaths(rvs);
                // Voices are applied before photos, and each call receives the local and remote
                // list of one kind.
                activity.applyVoiceResult(localVoices, remoteVoices);
                activity.applyPhotoResult(localPhotos, remotePhotos);
                String content = bean.getContent();
                // setText runs even for null or empty content. Only non-empty text sets hasText
                // and refreshes the commit button.
                activity.contentEdit.setText(content);
                if(!TextUtils.isEmpty(content)){
                    activity.hasText = true;
                    activity.updateCommitButton();
                }
            }
        }
        activity.mHandler.sendEmptyMessage(6);
    }
}
