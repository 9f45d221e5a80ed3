/*
 * Result callback for a video upload from the directory list screen: a failed result or an empty
 * URL dismisses the loading dialog and shows a retry toast. A successful result with a URL takes
 * no action here.
 */
package com.selvinia.gdnx.ui.pan;

import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.string.StringUtil;

class UploadVideoCallback implements QuadCallback {
    final PanDirListActivity dirListActivity;

    UploadVideoCallback(PanDirListActivity panDirListActivity) {
        this.dirListActivity = panDirListActivity;
    }

    public void onQuadResult(String filePath, String url, boolean success, int fileType) {
        if (!success || StringUtil.isEmpty(url)) {
            LoadingDialog loadingDialog = this.dirListActivity.dialog;
            // The null check lets the failure path still show its toast when no dialog has been
            // created.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtil.show(this.dirListActivity.getApplicationContext(), "上传视频失败，请重试");
        }
    }
}
