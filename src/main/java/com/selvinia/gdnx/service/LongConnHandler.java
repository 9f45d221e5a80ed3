/*
 * Dispatches the long-connection service's messages on a WeakRefHandler. MSG_CONTENT reads pushed
 * text as JSON, or scans it as plain text when JSON parsing throws. Both paths set the same ids
 * and flags, which then decide the service calls: message sync, notification fetch, SMS receive,
 * logout on a kick, version check, and honor, exam, announcement and homework fetches. The other
 * cases reconnect, fetch or save the connection address, retry failed fetches, replay recovered
 * ids and show toasts. Each case reads its input from msg.obj or from fixed bundle keys, and
 * senders must use the same keys and types.
 */
package com.selvinia.gdnx.service;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.PingBean;
import com.selvinia.gdnx.ui.other.ExistDialogActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LongConnHandler extends WeakRefHandler {

    final XwgService service;

    LongConnHandler(XwgService service, Context context) {
        super(context);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // MSG_CONTENT carries the raw pushed text under the "content" key in the data bundle.
            case XwgService.MSG_CONTENT: {
                String content = msg.getData().getString("content");
                AppLog.logWarn("====长连接收到的消息===" + content);
                // Each id stays null and each flag false unless its key is found, so a key missing
                // from the push skips the matching call after parsing.
                String msgIds = null;
                String nids = null;
                String smsids = null;
                String verids = null;
                boolean iskick = false;
                boolean isCheckVersion = false;
                boolean isHon = false;
                boolean isExa = false;
                boolean isAnn = false;
                boolean isHom = false;
                boolean isXjf = false;
                // Which keys are present decides which fetches run after this block; the parsed
                // object is also posted as MSG_SHARE_MESSAGE, handled by handleJsonFlags.
                try {
                    // A JSONException, from text that is not JSON or from any key read below,
                    // moves to the text scan in the catch block. Values set before the throw keep
                    // their values there.
                    JSONObject json = new JSONObject(content);
                    if (json.has("MSG")) {
                        msgIds = json.getString("MSG");
                    }
                    if (json.has("NTO")) {
                        nids = json.getString("NTO");
                    }
                    // KIK, ANN, HOM and XJF only need to be present, and their values are never
                    // read.
                    if (json.has("KIK")) {
                        iskick = true;
                    }
                    if (json.has("CUP")) {
                        verids = json.getString("CUP");
                        isCheckVersion = true;
                    }
                    if (json.has("SMS")) {
                        smsids = json.getString("SMS");
                    }
                    if (json.has("HON")) {
                        // The HON and EXA values are read and discarded, so only the key's
                        // presence sets the flag.
                        json.getString("HON");
                        isHon = true;
                    }
                    if (json.has("EXA")) {
                        json.getString("EXA");
                        isExa = true;
                    }
                    if (json.has("ANN")) {
                        isAnn = true;
                    }
                    if (json.has("HOM")) {
                        isHom = true;
                    }
                    if (json.has("XJF")) {
                        isXjf = true;
                    }
                    // Reached only when every key above was read without throwing, so this post
                    // and the fallback post below never both happen for one push.
                    Message msgShare = new Message();
                    msgShare.obj = json;
                    msgShare.what = XwgService.MSG_SHARE_MESSAGE;
                    service.handler.sendMessage(msgShare);
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLog.logWarnTagged("长连接",
                            "长连接实时数据解析 catch 处理 " + "  " + "错误日志" + ":" + e.getMessage());
                    // TextUtils.isEmpty also covers null, so missing or empty content leaves every
                    // id null and every flag false, and nothing runs after the parse.
                    if (!TextUtils.isEmpty(content)) {
                        // Each key is a plain substring test anywhere in the text, and MSG, NTO
                        // and SMS take the same cut. Text that contains both MSG and NTO therefore
                        // gives msgIds and nids the same value. Example: "MSG,12,34}" has length
                        // 10 and its first comma at 3, so cutAfter returns the characters from 4
                        // up to 9, "12,34".
                        if (content.contains("MSG")) {
                            msgIds = cutAfter(content, ",", 1);
                        }
                        if (content.contains("NTO")) {
                            nids = cutAfter(content, ",", 1);
                        }
                        if (content.contains("SMS")) {
                            smsids = cutAfter(content, ",", 1);
                        }
                        if (content.contains("KIK")) {
                            iskick = true;
                        }
                        if (content.contains("CUP")) {
                            isCheckVersion = true;
                            // CUP cuts after the first colon and drops the last three characters.
                            // Example: "CUP:abcdef" has length 10, so start is 4, end is 7, and
                            // verids is "abc".
                            verids = cutAfter(content, ":", 3);
                        }
                        // HON, EXA, ANN, HOM and XJF set their flag only when the cut after the
                        // first comma is non-empty, and the cut text is discarded. Example: "HON,"
                        // gives start 4 and end 3, so cutAfter returns "" and isHon stays false.
                        if (content.contains("HON")) {
                            String honor = cutAfter(content, ",", 1);
                            if (!TextUtils.isEmpty(honor)) {
                                isHon = true;
                            }
                        }
                        if (content.contains("EXA")) {
                            String exa = cutAfter(content, ",", 1);
                            if (!TextUtils.isEmpty(exa)) {
                                isExa = true;
                            }
                        }

                        if (content.contains("ANN")) {
                            String ann = cutAfter(content, ",", 1);
                            if (!TextUtils.isEmpty(ann)) {
                                isAnn = true;
                            }
                        }
                        if (content.contains("HOM")) {
                            String hom = cutAfter(content, ",", 1);
                            if (!TextUtils.isEmpty(hom)) {
                                isHom = true;
                            }
                        }


                        if (content.contains("XJF")) {
                            String sjf = cutAfter(content, ",", 1);
                            if (!TextUtils.isEmpty(sjf)) {
                                isXjf = true;
                            }
                        }
                        // The substring result is discarded; if it throws, for example when the
                        // first comma is the last character, MSG_CONTENT_FALLBACK is not posted.
                        try {
                            content.substring(content.indexOf(",") + 1,
                                    content.length() - 1);
                            Message msgShare = new Message();
                            msgShare.obj = content;
                            msgShare.what = XwgService.MSG_CONTENT_FALLBACK;
                            service.handler.sendMessage(msgShare);
                        } catch (Exception e1) {

                        }
                    }
                }
                AppLog.logWarn("消息  要获取的msgIds  :: " + msgIds);
                AppLog.logWarn("消息  要获取的nids  ::" + nids);
                AppLog.logWarn("消息  要获取的smsids  ::" + smsids);
                // Live pushes sync messages and notifications with false; the recovery cases
                // MSG_SYNC_MSG_IDS and MSG_SYNC_NTO_IDS pass true.
                if (!TextUtils.isEmpty(msgIds)) {
                    service.syncMessages(msgIds, false);
                }
                if (!TextUtils.isEmpty(nids)) {
                    service.fetchNotifications(nids, false);
                }
                // SMS pushes pass true here, while the retry in MSG_SMS_RETRY passes false.
                if (!TextUtils.isEmpty(smsids)) {
                    service.receiveSms(smsids, true);
                }
                // The kick branch does not return, so a version check or fetch flagged in the same
                // push still runs after the logout and the dialog start.
                if (iskick) {
                    XwgService.stopped = true;
                    AppUtil.logout(service);
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service
                    // context, which has no task of its own.
                    Intent dialogIntent = new Intent(service, ExistDialogActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(dialogIntent);
                }
                if (isCheckVersion) {
                    AppLog.logWarn("CUP Verids::" + verids);
                    // verids comes from the CUP value on either parse path. MSG_CHECK_VERSION
                    // reaches the same call with ids from its "verids" bundle key.
                    service.checkVersion(verids);
                }
                //Hon 消息
                if (isHon) {
                    service.receiveHonors();
                }
                //Exa 消息
                if (isExa) {
                    service.receiveExams();
                }
                //Ann 消息
                if (isAnn) {
                    service.receiveAnnouncements();
                }

                //Hom 消息
                if (isHom) {
                    service.receiveHomework();
                }
                //Xjf 消息
                if (isXjf) {
                    service.clearState();
                }
            }
            break;
            // Posted by MSG_CONTENT when the content could not be parsed as JSON.
            case XwgService.MSG_CONTENT_FALLBACK: {
                // msg.obj must be the raw String posted by the fallback path; any other type
                // throws ClassCastException here.
                String content = (String) msg.obj;
                service.handleContentFlags(content);
                break;
            }

            // Posted by MSG_CONTENT with the parsed JSON object as msg.obj.
            case XwgService.MSG_SHARE_MESSAGE: {
                JSONObject json = (JSONObject) msg.obj;
                service.handleJsonFlags(json);
                break;
            }

            case XwgService.MSG_RECONNECT:
            // A server-removal notice falls through to the same initComet call as a reconnect
            // request.
            case XwgService.MSG_REMOVE_SERVER: {
                //长连接重连
                service.initComet();
                break;
            }
            case XwgService.MSG_CHECK_VERSION: {
                // A missing "verids" key gives null, which is passed on to checkVersion unchanged.
                String syn_verids = msg.getData().getString("verids");
                AppLog.logWarnTagged(XwgService.TAG, "verids : " + syn_verids);
                service.checkVersion(syn_verids);
                break;
            }
            case XwgService.MSG_REFETCH_URL: {
                service.fetchIcometUrl();
                break;
            }
            // A successful address fetch removes pending MSG_REFETCH_URL retries so no refetch
            // fires after success; a null bean is not saved.
            case XwgService.MSG_URL_FETCHED: {
                service.handler.removeMessages(XwgService.MSG_REFETCH_URL);
                AppLog.logWarnTagged("长连接", "getIcometServer 请求成功 ;移除消息队列中所有的超时重取的消息");
                PingBean bean = (PingBean) msg.obj;
                if (bean != null) {
                    service.saveIcometServers(bean);
                }
                break;
            }
            case XwgService.MSG_RETRY_MSG_IDS: {
                //失败的重试
                String retryids = msg.getData().getString("key_retry_msgids");
                // The keys match those that MessageRecHandler.onNetWorkTimeOut puts in its bundle;
                // a missing key_sync reads as false.
                boolean sync = msg.getData().getBoolean("key_sync");
                if (!TextUtils.isEmpty(retryids)) {
                    service.fetchMessages(retryids, sync, false);
                }
                break;
            }
            case XwgService.MSG_SMS_RETRY: {
                //失败的重试
                String retryids = msg.getData().getString("key_retry_smsids");
                // Unlike the other id cases, the retried SMS ids reach receiveSms without an empty
                // check, so null or empty ids are passed on as they are.
                service.receiveSms(retryids, false);
                break;
            }
            case XwgService.MSG_SYNC_NTO_IDS: {
                // The recovery cases read ids under the XwgService KEY_REC_* keys and skip the
                // call when the ids are empty or missing.
                String recntonids = msg.getData().getString(XwgService.KEY_REC_NTO_IDS);
                if (!TextUtils.isEmpty(recntonids)) {
                    service.fetchNotifications(recntonids, true);
                }
                break;
            }
            case XwgService.MSG_SYNC_MSG_IDS: {
                String recmsgids = msg.getData().getString(XwgService.KEY_REC_MSG_IDS);
                if (!TextUtils.isEmpty(recmsgids)) {
                    service.syncMessages(recmsgids, true);
                }
                break;
            }
            case XwgService.MSG_SYNC_SMS_IDS: {
                String recsmsids = msg.getData().getString(XwgService.KEY_REC_SMS_IDS);
                if (!TextUtils.isEmpty(recsmsids)) {
                    service.receiveSms(recsmsids, true);
                }
                break;
            }
            case 111: {
                // The group id is read from the groupinfo_gid key, and an empty or missing id
                // fetches nothing.
                String groupid = msg.getData().getString("groupinfo_gid");
                if (!TextUtils.isEmpty(groupid)) {
                    ChatMessageUtil.fetchGroupDetail(service, groupid);
                }
                break;
            }
            case 10001: {
                // msg.obj must be an Integer; the cast unboxes it, so a null obj throws
                // NullPointerException and any other type throws ClassCastException.
                int strId = (int) msg.obj;
                AppUtil.showSmsError(service, strId);
                break;
            }
            case 10000: {
                ToastUtil.showToast(service, "网络连接失败，请检查您的网络设置");
                break;
            }
            case XwgService.MSG_NO_URL: {
                fetchIcometUrlAndNotify();
                break;
            }
            // MSG_HONOR to MSG_HOMEWORK run the same fetches as the HON, EXA, ANN and HOM pushes.
            case XwgService.MSG_HONOR: {
                service.receiveHonors();
                break;
            }
            case XwgService.MSG_EXAM: {
                service.receiveExams();
                break;
            }
            case XwgService.MSG_ANNOUNCE: {
                service.receiveAnnouncements();
                break;
            }
            case XwgService.MSG_HOMEWORK: {
                service.receiveHomework();
                break;
            }
            case 10005: {
                ToastUtil.showToast(service, "网络连接超时，请重试");
                break;
            }
            case 10006: {
                ToastUtil.showToast(service, "文件已破损");
                break;
            }
            case 10007: {
                ToastUtil.showToast(service, "此群组已解散");
                break;
            }
            default:
                break;
        }
    }

    /**
     * 重新获取长连接地址，有网络时广播长连接失败
     */
    private void fetchIcometUrlAndNotify() {
        // The address refetch is always requested, but the failure broadcast goes out only while
        // NetworkUtils reports a connection. Receivers must register for this exact action string.
        service.fetchIcometUrl();
        if (NetworkUtils.isConnected(service)) {
            Intent intent = new Intent();
            intent.setAction("com.selvinia.gdnx.icomet.fail");
            service.sendBroadcast(intent);
        }
    }

    /**
     * Returns the text after the first sep and before the last drop characters, or "" when those
     * bounds cross. If sep is absent, indexOf gives -1, so start is 0 and the cut begins at the
     * start of the string. Example: "A,bcd" with drop 1 gives start 2 and end 4, so the result is
     * "bc". A drop longer than the text makes end negative, and the result is "".
     */
    private static String cutAfter(String content, String sep, int drop) {
        int start = content.indexOf(sep) + 1;
        int end = content.length() - drop;
        return start <= end ? content.substring(start, end) : "";
    }
}
