/*
 * Activity for one-to-one chat. It fixes messageType at 1 and builds ChatMessageAdapter once. Each
 * send method creates a MessageInfo through ChatMessageUtil, resolves or reuses sessionId, and
 * saves the message locally under a tag built from targetId and a type. Text, location and SMS
 * sends then hand the message to XwgService. Image, voice and video messages are returned to the
 * caller after saving, and are marked with status -1 when there is no network. The contact name
 * comes from the local contact table, or is requested from the server when the contact is missing.
 */
package com.selvinia.gdnx.ui.chat;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.adapter.ChatMessageAdapter;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class ChatMessageActivity extends ChatBaseActivity {

    /**
     * Initialised to an empty string.
     */
    String pendingText = "";

    @Override
    protected void initData() {
        super.initData();
        // Runs ContactRefreshRunnable on mHandler shortly after init instead of inline.
        mHandler.postDelayed(new ContactRefreshRunnable(this), 50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a name changed elsewhere is shown again.
        refreshContactName();

    }

    final void resumeChat() {
        try {
            refreshContactName();
            // The flag is set before scheduleTargetScroll so the scheduled scroll sees that it is
            // needed.
            needScrollToTarget = true;
            scheduleTargetScroll();

            // 如果从短信页面过来，发送短信提示
            if (!StringUtil.isEmpty(fromSource) && fromSource.equals("send_sms")) {
                setSmsHint();
            }

            if (AppUtil.isType2User(getApplicationContext())) {
                expandAdapter.setGroupMode(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void refreshContactName() {
        Contactinfo contactinfo = ChatMessageUtil.findContactByCcid(targetId);
        if (contactinfo != null) {
            // transferTarget also feeds resolveChatId in the send methods.
            transferTarget = contactinfo.getName();
            changeLeftContent(transferTarget);
        } else {
            // The contact is not known locally, so a contact-detail request with type 1 is sent.
            // ContactDetailHandler receives the reply.
            requestGroupMembers(1, targetId);
        }

    }

    @Override
    protected void findViews() {
        super.findViews();
        // This is set before the adapter is built, because the adapter constructor takes
        // messageType.
        messageType = 1;
        DisplayImageOptions options = ImageUtils.buildDisplayOptions(R.drawable.head_default_icon);
        // The adapter is created only once. A later findViews call reuses it and attaches it to
        // the list again.
        if (chatAdapter == null) {
            chatAdapter = new ChatMessageAdapter(this, options, messageType, inputEditText, this);
        }
        messageListView.setAdapter(chatAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void sendChatMessage() {
        String toSend = inputEditText.getText().toString();
        // 发送标识
        boolean isSend = true;
        // Empty input sends nothing and saves nothing.
        if (!TextUtils.isEmpty(toSend)) {
            MessageInfo msg = ChatMessageUtil.createTextMessage(toSend, userAccount, targetId, "",System
                    .currentTimeMillis(), isSend);
            // The existing sessionId is passed in, and the result is stored back in the field so
            // later sends use the same id.
            sessionId = ChatMessageUtil.resolveChatId(sessionId, transferTarget, targetId, messageType);
            ChatMessageUtil.saveMessage(getApplicationContext(), ChatMessageUtil.buildChatTag(targetId, messageType),
                    sessionId, msg, isSend);
            inputEditText.setText("");
            XwgService.getInstance().sendChatMessage(msg, messageType);
        }
    }

    @Override
    protected void sendLocation(String location) {
        boolean isSend = true;
        MessageInfo msg = ChatMessageUtil.createLocationMessage(location, userAccount, targetId, "",System
                .currentTimeMillis(), isSend);
        // The message is saved before the location is checked, so an empty or malformed location
        // is still stored but not sent.
        sessionId = ChatMessageUtil.resolveChatId(sessionId, transferTarget, targetId, messageType);
        ChatMessageUtil.saveMessage(getApplicationContext(), ChatMessageUtil.buildChatTag(targetId, messageType),
                sessionId, msg, isSend);
        if (StringUtil.isEmpty(location)) {
            return;
        }
        try {
            // Content is replaced by the re-serialised array, and it is sent only if the array is
            // not empty. Text that is not a JSON array ends in the catch block without being sent.
            JSONArray jsonArray = new JSONArray(location);
            if (jsonArray.length() > 0) {
                msg.setContent(jsonArray.toString());
                XwgService.getInstance().sendChatMessage(msg, messageType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected MessageInfo createTextMessage(String filePath, String thumbPath) {
        boolean isSend = true;
        MessageInfo msg = ChatMessageUtil.createImageMessage(filePath, thumbPath, "", userAccount, targetId, "", System
                .currentTimeMillis(), isSend);
        sessionId = ChatMessageUtil.resolveChatId(sessionId, transferTarget, targetId, messageType);
        if (!NetworkUtils.isConnected(getApplicationContext())) {
            // A message created with no connection is saved with status -1. The same check appears
            // in the voice and video builders.
            msg.setStatus(-1);
        }
        ChatMessageUtil.saveMessage(getApplicationContext(), ChatMessageUtil.buildChatTag(targetId, messageType),
                sessionId, msg, isSend);
        return msg;
    }

    @Override
    protected MessageInfo createVoiceMessage(String filePath, int length) {
        boolean isSend = true;
        MessageInfo msg = ChatMessageUtil.createVoiceMessage(filePath, "", length, userAccount, targetId, "",System
                .currentTimeMillis(), isSend);
        sessionId = ChatMessageUtil.resolveChatId(sessionId, transferTarget, targetId, messageType);
        if (!NetworkUtils.isConnected(getApplicationContext())) {
            msg.setStatus(-1);
        }
        ChatMessageUtil.saveMessage(getApplicationContext(), ChatMessageUtil.buildChatTag(targetId, messageType),
                sessionId, msg, isSend);
        return msg;
    }

    @Override
    public void onChatStateChanged(String tag) {

    }

    @Override
    public void onGroupRemoved(Mygroup mygroup) {

    }

    @Override
    public void onContactChanged(Contactinfo contactinfo) {

    }

    @Override
    public void onGroupInfoChanged(Mygroup mygroup) {

    }

    @Override
    public void onListRefresh() {

    }

    @Override
    protected void sendSmsMessage() {
        try {
            String strSmsContent = inputEditText.getText().toString().trim();
            // The length is measured after trimming. For example, 182 characters are rejected with
            // a toast and nothing is saved, while 181 pass.
            if (strSmsContent.length() > 181) {
                ToastUtil.show(getApplicationContext(), "\u60a8\u6700\u591a\u80fd\u8f93\u5165181\u4e2a\u5b57");
                return;
            }

            MessageInfo msg = ChatMessageUtil.createTypedTextMessage(strSmsContent, userAccount, targetId, "",System.currentTimeMillis(), true);
            sessionId = ChatMessageUtil.resolveChatId(sessionId, transferTarget, targetId, messageType);
            // The tag here is built with the fixed type 2, not with messageType.
            ChatMessageUtil.saveMessage(getApplicationContext(), ChatMessageUtil.buildChatTag(targetId, 2), sessionId,
                    msg, true);
            inputEditText.setText("");
            hideSoftInput();
            // An empty trimmed text is still saved and clears the input, but it is not passed to
            // the service.
            if (!StringUtil.isEmpty(strSmsContent)) {
                XwgService.getInstance().sendSmsMessage(strSmsContent, 1, targetId, "", msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void requestGroupMembers(int gType, String memeberStr) {

        // The reply goes to ContactDetailHandler, which is given this activity.
        GdnxHttpApi.getInstance().getContactDetail(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
                gType, memeberStr, new ContactDetailHandler(this, getApplicationContext()));
    }

    @Override
    protected MessageInfo createMediaMessage(String filePath, String thumbnailsFilePath, int mediaDuration) {
        boolean isSend = true;
        // This builds a video message. thumbnailsFilePath is not used, and empty strings are
        // passed in its place.
        MessageInfo msg = ChatMessageUtil.createVideoMessage(filePath, "", "", mediaDuration, userAccount, targetId, "", System
                .currentTimeMillis(), isSend);
        sessionId = ChatMessageUtil.resolveChatId(sessionId, transferTarget, targetId, messageType);
        if (!NetworkUtils.isConnected(this)) {
            msg.setStatus(-1);
        }
        ChatMessageUtil.saveMessage(this, ChatMessageUtil.buildChatTag(targetId, messageType), sessionId, msg, isSend);
        return msg;
    }
}
