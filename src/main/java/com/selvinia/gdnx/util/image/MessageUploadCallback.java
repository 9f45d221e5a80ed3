/*
 * Completion handler for a chat message's file upload. When there is a response, it builds the
 * download URL from the application token's url plus the returned key, stores it on the message
 * and passes the message to one of three XwgService send methods chosen by message type. When
 * there is no response, a 406 status clears the application token and starts the message upload
 * again through uploadMessageFile. Every other outcome posts a message to the service handler and
 * marks the message failed in the chat list.
 */
package com.selvinia.gdnx.util.image;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;

import com.qiniu.android.http.ResponseInfo;

import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

class MessageUploadCallback implements UpCompletionHandler {
    final MessageInfo message;
    final int type;
    final FileUploader uploader;

    MessageUploadCallback(FileUploader uploader, MessageInfo message, int type) {
        this.uploader = uploader;
        this.message = message;
        this.type = type;
    }

    @Override
    public void complete(String key, ResponseInfo rinfo, JSONObject response) {
        AppLog.logWarnTagged("qiniutest", key + "======" + response + "===" + rinfo);
        if (response != null) {
            String httpUrl = null;
            try {
                String fileName = (String) response.get("key");
                // The URL prefix comes from the token cached on the application, not from a bean
                // held by this callback. For example, url "u/" and key "k.jpg" give "u/k.jpg".
                httpUrl = XwgcApplication.getInstance().token.url + fileName;
                AppLog.logWarn("====下载文件url====" + httpUrl);
            } catch (JSONException e) {
                XwgService.getInstance().handler.sendEmptyMessage(10000);
                ChatListSubject.getInstance().markMessageFailed(message);
                e.printStackTrace();
            }

            // Type 2 goes to resendMessage, type 3 to sendMessageIfReady and type 4 to
            // retryMessage, each after the URL is set. Any other type gets no URL and is not sent.
            switch (message.getType()) {
                case 2:
                    message.setHttpUrl(httpUrl);
                    XwgService.getInstance().resendMessage(message, type);
                    break;
                case 3:
                    message.setHttpUrl(httpUrl);
                    XwgService.getInstance().sendMessageIfReady(message, type);
                    break;
                case 4:
                    message.setHttpUrl(httpUrl);
                    XwgService.getInstance().retryMessage(message, type);
                    break;
                default:
                    break;

            }
        } else {
            if (rinfo != null) {
                // 406 is the only status that leads to a retry: the cached application token is
                // cleared and the whole message upload restarts with the same message and type.
                if (rinfo.statusCode == 406) {
                    XwgcApplication.getInstance().token = null;
                    uploader.uploadMessageFile(message, type);
                } else {
                    XwgService.getInstance().handler.sendEmptyMessage(10000);
                    ChatListSubject.getInstance().markMessageFailed(message);
                }

            } else {
                // Only the case with no ResponseInfo also shows a toast, which uses the uploader's
                // context.
                XwgService.getInstance().handler.sendEmptyMessage(10000);
                ChatListSubject.getInstance().markMessageFailed(message);
                ToastUtil.showToast(uploader.context,"上传文件失败");
            }

        }
    }
}
