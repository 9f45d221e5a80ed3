/*
 * Receives the outcome of a file upload for ClassPhotoListActivity and acts only when the upload
 * fails.
 */
package com.selvinia.gdnx.ui.photo;

import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class UploadResultCallback implements QuadCallback {
    final ClassPhotoListActivity activity;

    UploadResultCallback(ClassPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuadResult(String filePath, String url, boolean success, int fileType) {
        // A missing url counts as failure even when success is true. In that case the open dialog,
        // if any, is dismissed and a video-upload failure toast is shown.
        if (!success || StringUtil.isEmpty(url)) {
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
            ToastUtil.show(activity.getApplicationContext(), "上传视频失败，请重试");
        }
    }
}
