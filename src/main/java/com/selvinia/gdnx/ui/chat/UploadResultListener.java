/*
 * Completion handler for the upload started through uploadAvatar with the given key. A non-null
 * response reloads the group's size-100 thumbnail into the header icon and shows a success toast.
 * With no response, status 406 starts the upload again with the same key and other statuses are
 * only logged. A missing ResponseInfo shows a failure toast.
 */
package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResultListener implements com.qiniu.android.storage.UpCompletionHandler {
    final ChatMessageSettingActivity activity;
    final String key;

    UploadResultListener(ChatMessageSettingActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void complete(String s, com.qiniu.android.http.ResponseInfo rinfo, JSONObject response) {
        AppLog.logWarnTagged("qiniutest", s + "======" + response + "===" + rinfo);
        if (response != null) {
            try {
                // If the response has no "key" entry, get throws JSONException, and the image
                // refresh and toast are skipped.
                s = (String) response.get("key");
                // The thumbnail URL is built from the current group's gid with size 100.
                s = ImageUtils.getGroupThumbUrl(activity.currentGroup.getGid(), 100);
                ImageUtils.displayImage(activity, s, activity.groupHeadIcon, activity.imageOptions);
                ToastUtil.showToast(activity, "\u4FEE\u6539\u6210\u529F");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (rinfo != null) {
                AppLog.logWarn((new StringBuilder()).append("====rinfo.statusCode===").append(rinfo.statusCode).toString());
                // Retry the upload on status 406
                if (rinfo.statusCode == 406)
                    activity.uploadAvatar(key);
            } else {
                ToastUtil.showToast(activity, "\u4E0A\u4F20\u6587\u4EF6\u5931\u8D25");
            }
        }
    }
}
