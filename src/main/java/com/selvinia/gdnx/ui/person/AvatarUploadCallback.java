/*
 * Completion handler for the avatar file upload started in PersonInfo.uploadAvatarFile. A non-null
 * response counts as success: ImageUtils.refreshContactAvatar runs, the 128 thumbnail URL for the
 * ccid is saved through updateAvatarUrl, a toast is shown and an action "10000" broadcast makes
 * PersonInfo redisplay the local file. With a null response, status 406 restarts the flow from the
 * token request, a null ResponseInfo shows a failure toast, and other statuses are only logged.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Intent;

import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback implements com.qiniu.android.storage.UpCompletionHandler {

    final PersonInfo activity;
    /**
     * Local file path, kept so a 406 retry can upload the same file again.
     */
    final String path;

    AvatarUploadCallback(PersonInfo activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void complete(String uploadKey, com.qiniu.android.http.ResponseInfo rinfo, JSONObject response) {
        AppLog.logWarnTagged("qiniutest", uploadKey + "======" + response + "===" + rinfo);
        if (response != null) {
            try {
                String key = (String) response.get("key");
                AppLog.logWarn(key);
                ImageUtils.refreshContactAvatar(activity.getApplicationContext(),
                        AppUtil.getCcid(activity.getApplicationContext()));
                String imgurl = ImageUtils.getContactThumbUrl(
                        AppUtil.getCcid(activity.getApplicationContext()),
                        128);
                activity.updateAvatarUrl(imgurl);
                AppUtil.placeholderImage("PersonInfo chaned url", imgurl);
                ToastUtil.showToast(activity.getApplicationContext(), "修改成功");
                // The extra carries activity.photoPath, which onMediaPathChanged set; the receiver
                // only logs it and reloads from photoPath itself.
                activity.sendBroadcast(new Intent("10000").putExtra("imgurl", activity.photoPath));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (rinfo != null) {
                AppLog.logWarn("====rinfo.statusCode===" + rinfo.statusCode);
                // 406: request a new token and upload again
                if (rinfo.statusCode == 406) {
                    activity.uploadAvatar(path);
                }
            } else {
                ToastUtil.showToast(activity, "上传文件失败");
            }

        }
    }

}
