/*
 * Runs when an upload token has been fetched and caches it on the uploader's app before starting
 * the file upload. A non-empty token is stored with its fetch time and then passed, read back from
 * app.token, to FileUploader.uploadWithToken with the captured path, listeners and type. An empty
 * reply, a timeout or a network failure dismisses the popup and calls notifyListenerFailed.
 * showError only decides whether a message is also posted to the service handler.
 */
package com.selvinia.gdnx.util.image;

import android.content.Context;

import com.selvinia.gdnx.bean.TokenBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;

class CachedTokenUploadHandler extends QGHttpHandler<TokenBean> {
    final String path;
    final QuadCallback callback;
    final UpProgressHandler progressListener;
    final UpCancellationSignal cancelChecker;
    final int type;
    final boolean showError;
    final FileUploader uploader;

    CachedTokenUploadHandler(FileUploader uploader, Context context, boolean showLoadingDialog, String path, QuadCallback callback, UpProgressHandler progressListener, UpCancellationSignal cancelChecker, int type, boolean showError) {
        super(context, showLoadingDialog);
        this.uploader = uploader;
        this.path = path;
        this.callback = callback;
        this.progressListener = progressListener;
        this.cancelChecker = cancelChecker;
        this.type = type;
        this.showError = showError;
    }

    @Override
    public void onGetDataSuccess(TokenBean dataJson) {
        // The bean must be non-null with a non-empty token before anything is cached, so a bad
        // reply never overwrites a token already held in app.token.
        if (dataJson != null && !StringUtil.isEmpty(dataJson.token)) {
            // startTime records the moment the token was fetched, and app.token is the same field
            // that TokenUploadCallback and MessageUploadCallback set to null after a 406 status.
            uploader.app.startTime = System.currentTimeMillis();
            uploader.app.token = dataJson;
            uploader.uploadWithToken(uploader.app.token, path, callback, progressListener, cancelChecker, type);
        } else {
            PopupHelper.getInstance().dismissPopup();
            uploader.notifyListenerFailed(callback, path, type);
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        if (showError)
            XwgService.getInstance().handler.sendEmptyMessage(10005);
        PopupHelper.getInstance().dismissPopup();
        uploader.notifyListenerFailed(callback, path, type);
    }

    @Override
    public void onNetWorkFailure() {
        if (showError)
            XwgService.getInstance().handler.sendEmptyMessage(10000);
        PopupHelper.getInstance().dismissPopup();
        uploader.notifyListenerFailed(callback, path, type);
    }
}
