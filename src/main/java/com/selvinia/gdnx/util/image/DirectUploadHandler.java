/*
 * Handles the token request for a single upload and passes the token straight on without caching
 * it. If the reply carries a non-empty token, uploadWithToken receives the bean together with the
 * path, callback, progress listener, cancel checker and type given at construction. If the token
 * is missing, or the request times out or fails, the popup is dismissed and notifyListenerFailed
 * reports the path and type.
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

class DirectUploadHandler extends QGHttpHandler<TokenBean> {
    final String path;
    final QuadCallback callback;
    final UpProgressHandler progressListener;
    final UpCancellationSignal cancelChecker;
    final int type;
    final boolean showError;
    final FileUploader uploader;

    DirectUploadHandler(FileUploader uploader, Context context, boolean showLoadingDialog, String path, QuadCallback callback, UpProgressHandler progressListener, UpCancellationSignal cancelChecker, int type, boolean showError) {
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
        // A null bean and an empty token are treated the same as a failed request.
        if (dataJson != null && !StringUtil.isEmpty(dataJson.token)) {
            uploader.uploadWithToken(dataJson, path, callback, progressListener, cancelChecker, type);
        } else {
            PopupHelper.getInstance().dismissPopup();
            uploader.notifyListenerFailed(callback, path, type);
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        // The service message is optional, but the failure is always reported to the listener.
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
