/*
 * Completion handler for uploads tied to a file path. When there is a response, it builds the
 * file's URL and reports it through notifyListenerSuccess. When there is none, it dismisses the
 * popup, then either restarts the upload through upload after a 406 status or reports failure. The
 * token bean supplies the URL prefix or the bucket, and the stored path, callback, progress
 * listener and type are reused for the retry.
 */
package com.selvinia.gdnx.util.image;

import com.selvinia.gdnx.bean.TokenBean;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import com.qiniu.android.http.ResponseInfo;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import org.json.JSONException;
import org.json.JSONObject;

class TokenUploadCallback implements UpCompletionHandler {
    final TokenBean tokenBean;
    final QuadCallback callback;
    final String path;
    final int type;
    final UpProgressHandler progressListener;
    final FileUploader uploader;

    TokenUploadCallback(FileUploader uploader, TokenBean tokenBean, QuadCallback callback, String path, int type, UpProgressHandler progressListener) {
        this.uploader = uploader;
        this.tokenBean = tokenBean;
        this.callback = callback;
        this.path = path;
        this.type = type;
        this.progressListener = progressListener;
    }

    @Override
    public void complete(String key, ResponseInfo rinfo, JSONObject response) {
        AppLog.logWarnTagged("qiniutest", key + "======" + response + "===" + rinfo);
        if (response != null) {
            String httpUrl;
            try {
                String fileName = (String) response.get("key");
                // A non-empty token url is used as a plain prefix: url "u/" with key "k.jpg" gives
                // "u/k.jpg". Otherwise ImageUtils.buildCdnUrl builds the URL from the bucket and
                // key.
                if (!StringUtil.isEmpty(tokenBean.url)) {
                    httpUrl = tokenBean.url + fileName;
                } else {
                    httpUrl = ImageUtils.buildCdnUrl(tokenBean.bucket, fileName);
                }
                uploader.notifyListenerSuccess(callback, path, httpUrl, type);
            } catch (JSONException e) {
                e.printStackTrace();
                PopupHelper.getInstance().dismissPopup();
                uploader.notifyListenerFailed(callback, path, type);
            }
        } else {
            // The popup is dismissed on every path with no response, including the retry, whereas
            // the success branch leaves it to the listener.
            PopupHelper.getInstance().dismissPopup();
            if (rinfo != null) {
                AppLog.logWarn("====rinfo.statusCode===" + rinfo.statusCode);
                if (rinfo.statusCode == 406) {
                    // This clears the application-wide token, not tokenBean, which may be a push
                    // token or a token that was never cached.
                    XwgcApplication.getInstance().token = null;
                    // The retry calls upload without a cancellation signal, since this callback
                    // holds none.
                    uploader.upload(path, callback, progressListener, type);
                } else {
                    uploader.notifyListenerFailed(callback, path, type);
                }
            } else {
                uploader.notifyListenerFailed(callback, path, type);
            }
        }
    }
}
