/*
 * Receives the upload token for a chat message's file. A non-empty token is cached on the
 * application with its fetch time, and then uploadLargeFile is started for the message. An empty
 * reply, a timeout or a network failure posts a message to the service handler and marks the
 * message failed in the chat list. Unlike the path-based handlers, it has no showError switch and
 * no popup to dismiss.
 */
package com.selvinia.gdnx.util.image;

import android.content.Context;

import com.selvinia.gdnx.bean.TokenBean;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

class MessageUploadHandler extends QGHttpHandler<TokenBean> {
    final MessageInfo message;
    final int type;
    final FileUploader uploader;

    MessageUploadHandler(FileUploader uploader, Context context, boolean showLoadingDialog, MessageInfo message, int type) {
        super(context, showLoadingDialog);
        this.uploader = uploader;
        this.message = message;
        this.type = type;
    }

    @Override
    public void onGetDataSuccess(TokenBean dataJson) {
        if (dataJson != null && !StringUtil.isEmpty(dataJson.token)) {
            // The token and its fetch time are written before uploadLargeFile is called.
            // MessageUploadCallback reads token.url from this same application cache.
            XwgcApplication.getInstance().token = dataJson;
            XwgcApplication.getInstance().startTime = System.currentTimeMillis();
            // Only the token string is passed on, not the whole bean.
            uploader.uploadLargeFile(dataJson.token, message, type);
        } else {
            XwgService.getInstance().handler.sendEmptyMessage(10000);
            ChatListSubject.getInstance().markMessageFailed(message);
        }
    }

    @Override
    public void onNetWorkFailure() {
        XwgService.getInstance().handler.sendEmptyMessage(10000);
        ChatListSubject.getInstance().markMessageFailed(message);
    }

    @Override
    public void onNetWorkTimeOut() {
        // This differs from onNetWorkFailure only in the code posted to the service handler.
        XwgService.getInstance().handler.sendEmptyMessage(10005);
        ChatListSubject.getInstance().markMessageFailed(message);
    }
}
