/*
 * Handles the token reply for an upload that uses the push token. A non-empty token is stored on
 * the uploader's app as pushToken, together with lastActiveTime, and the upload then runs through
 * uploadWithToken with the captured path, listeners and type. An empty reply, a timeout or a
 * network failure dismisses the popup and calls notifyListenerFailed. When showError is set, a
 * message is also posted to the service handler.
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

class PushTokenUploadHandler extends QGHttpHandler<TokenBean> {
    final String path;
    final QuadCallback callback;
    final UpProgressHandler progressListener;
    final UpCancellationSignal cancelChecker;
    final int type;
    final boolean showError;
    final FileUploader uploader;

    PushTokenUploadHandler(FileUploader uploader, Context context, boolean showLoadingDialog, String path, QuadCallback callback, UpProgressHandler progressListener, UpCancellationSignal cancelChecker, int type, boolean showError) {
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
        if (dataJson != null && !StringUtil.isEmpty(dataJson.token)) {
            // This writes pushToken and lastActiveTime rather than the token and startTime fields
            // used by CachedTokenUploadHandler, so the two cached tokens are kept apart.
            uploader.app.lastActiveTime = System.currentTimeMillis();
            uploader.app.pushToken = dataJson;
            // The token is read back from app.pushToken, so the upload uses exactly the bean that
            // was just cached.
            uploader.uploadWithToken(uploader.app.pushToken, path, callback, progressListener, cancelChecker, type);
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
