/*
 * Runs a group conversation screen. initData asks the server for the group detail, whose reply
 * GroupDetailHandler stores before calling onGroupLoaded, and 50 ms later a GroupRefreshRunnable
 * sets up the toolbar and input and also calls onGroupLoaded. currentGroup holds the stored group:
 * it is reloaded on resume and replaced by update callbacks, and refreshTitle turns it into the
 * title. Each send path fills an empty targetId from currentGroup, builds a message, resolves the
 * session id and saves the message locally. Text, location and SMS messages are then handed to
 * XwgService, while the image, voice and video builders only save the message and return it.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Intent;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.MainActivity;
import com.selvinia.gdnx.ui.adapter.ChatMessageAdapter;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupChatMessageActivty extends ChatBaseActivity {


    /**
     * Null until onResume or onGroupLoaded finds the group in the local store. onChatStateChanged
     * treats null as a reason to close the screen.
     */
    Mygroup currentGroup;

    /**
     * Both start as empty strings, so groupName is never null when resolveChatId gets it before
     * any group is loaded.
     */
    public GroupChatMessageActivty() {
        this.placeholder = "";
        this.groupName = "";
    }

    String placeholder;
    String groupName;

    @Override
    protected void initData() {
        super.initData();
        // Request type 1 with the target id passed through formatCcid; the reply is handled by
        // GroupDetailHandler.
        getGroupDetail(1, ChatMessageUtil.formatCcid(targetId));
        // Posted to mHandler, so the runnable runs after initData has returned rather than inside
        // it.
        mHandler.postDelayed(new GroupRefreshRunnable(this), 50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume. If the group is gone, currentGroup becomes null and
        // refreshTitle reapplies the last transferTarget.
        currentGroup = ChatMessageUtil.findGroupByGid(targetId);
        refreshTitle();
    }

    final void onGroupLoaded() {
        Mygroup loadedGroup = ChatMessageUtil.findGroupByGid(targetId);
        if (loadedGroup != null) {
            currentGroup = loadedGroup;
            refreshTitle();
        }
        // The flag is raised before scheduleTargetScroll runs, and this happens on every call,
        // including when no stored group was found.
        needScrollToTarget = true;
        scheduleTargetScroll();
        // The SMS hint is set only when the screen was opened from the send_sms source.
        if (!StringUtil.isEmpty(fromSource) && fromSource.equals("send_sms")) {
            setSmsHint();
        }
        // For type-2 users the adapter expands when the group is missing or incomplete (no type,
        // an invalid type or no pid), or when its pid passes isType2Pid. A detail reply that comes
        // before GroupRefreshRunnable has built the adapter leaves this to that runnable's call.
        if (AppUtil.isType2User(getApplicationContext()) && expandAdapter != null) {
            if (currentGroup != null
                    && !StringUtil.isEmpty(currentGroup.getType())
                    && AppUtil.isValidGroupType(currentGroup)
                    && !StringUtil.isEmpty(currentGroup.getPid())) {
                if (AppUtil.isType2Pid(currentGroup.getPid())) {
                    expandAdapter.setGroupMode(true);
                }
            } else {
                expandAdapter.setGroupMode(true);
            }
        }
    }

    /**
     * The title shows a member count only when members contains a comma. For example, members
     * "a,b,c" splits into 3 and gives "Name(3人)", while a single member or an empty list gives the
     * bare name. With no group, the previous transferTarget is shown again.
     */
    final void refreshTitle() {
        if (currentGroup != null) {
            if (!StringUtil.isEmpty(currentGroup.getMembers())
                    && currentGroup.getMembers().contains(",")) {
                String[] member = currentGroup.getMembers().split(",");
                groupName = currentGroup.getName();
                transferTarget = currentGroup.getName() + "(" + member.length + "人)";
            } else {
                transferTarget = currentGroup.getName();
                groupName = currentGroup.getName();
            }
        }
        changeLeftContent(transferTarget);
    }

    @Override
    protected void findViews() {
        super.findViews();
        // Set before the adapter is built because its constructor takes it. Every message from
        // this screen passes type 2 to buildChatTag, resolveChatId and the service.
        messageType = 2;
        DisplayImageOptions options = ImageUtils
                .buildDisplayOptions(R.drawable.head_default_icon);
        // An adapter that already exists is kept and only reattached to the list.
        if (chatAdapter == null) {
            chatAdapter = new ChatMessageAdapter(this, options, messageType,
                    inputEditText, this);
        }
        messageListView.setAdapter(chatAdapter);
    }


    @Override
    protected void sendChatMessage() {
        String chatContent = inputEditText.getText().toString();
        if (!TextUtils.isEmpty(chatContent)) {
            // Falls back to the group's gid. If currentGroup is also null, the message is built
            // and saved with the empty id.
            if (StringUtil.isEmpty(targetId)) {
                if (currentGroup != null) targetId = currentGroup.getGid();
            }
            MessageInfo info = ChatMessageUtil.createTextMessage(chatContent, userAccount, targetId, "", System.currentTimeMillis(), true);
            info.setGid(targetId);
            // Resolved before saving so the message is stored under this session. The result is
            // kept in sessionId for later sends.
            sessionId = ChatMessageUtil.resolveChatId(sessionId, groupName, targetId, messageType);
            ChatMessageUtil.saveMessage(getApplicationContext(), ChatMessageUtil.buildChatTag(targetId, messageType), sessionId ,info, true);
            // The input is cleared only after the save, and only for non-empty text.
            inputEditText.setText("");
            XwgService.getInstance().sendChatMessage(info, messageType);
        }
    }

    @Override
    protected void sendLocation(String jsonArray) {
        if (StringUtil.isEmpty(targetId)) {
            if (currentGroup != null) targetId = currentGroup.getGid();
        }
        MessageInfo chatMessageBean = ChatMessageUtil.createLocationMessage(jsonArray, userAccount, targetId, "", System.currentTimeMillis(), true);
        chatMessageBean.setGid(targetId);
        sessionId = ChatMessageUtil.resolveChatId(sessionId, groupName, targetId, messageType);
        // Saved before the JSON check, so an empty or malformed location list is still stored
        // locally but never sent.
        ChatMessageUtil.saveMessage(getApplicationContext(),
                ChatMessageUtil.buildChatTag(targetId, messageType), sessionId, chatMessageBean, true);

        // 发送消息
        if (!StringUtil.isEmpty(jsonArray)) {
            try {
                JSONArray json = new JSONArray(jsonArray);
                if (json.length() > 0) {
                    // The content is replaced by the reparsed array's text before sending.
                    chatMessageBean.setContent(json.toString());
                    XwgService.getInstance().sendChatMessage(chatMessageBean, messageType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected MessageInfo createTextMessage(String file, String fileCloudName) {
        if (StringUtil.isEmpty(targetId)) {
            if (currentGroup != null) targetId = currentGroup.getGid();
        }
        AppLog.logWarn("======gid===="+targetId);
        MessageInfo chatMessageBean = ChatMessageUtil.createImageMessage(file,
                fileCloudName, "", userAccount, targetId, "", System.currentTimeMillis(), true);

        chatMessageBean.setGid(targetId);
        // Unlike the other builders, the image path resolves the session id only while it is still
        // 0.
        if (sessionId == 0) {
            sessionId = ChatMessageUtil.resolveChatId(sessionId, groupName, targetId, messageType);
        }
        // Status -1 marks a message created while offline; it is still saved and returned.
        if(!NetworkUtils.isConnected(getApplicationContext())){
            chatMessageBean.setStatus(-1);
        }
        ChatMessageUtil.saveMessage(getApplicationContext(), ChatMessageUtil.buildChatTag(targetId, messageType), sessionId, chatMessageBean, true);
        return chatMessageBean;
    }

    @Override
    protected MessageInfo createVoiceMessage(String fileCloudName,
                                                 int duration) {
        if (StringUtil.isEmpty(targetId)) {
            if (currentGroup != null) targetId = currentGroup.getGid();
        }
        MessageInfo chatMessageBean = ChatMessageUtil.createVoiceMessage(fileCloudName, "", duration, userAccount, targetId, "", System.currentTimeMillis(), true);
        chatMessageBean.setGid(targetId);
        sessionId = ChatMessageUtil.resolveChatId(sessionId, groupName, targetId, messageType);
        if (!NetworkUtils.isConnected(getApplicationContext())) {
            chatMessageBean.setStatus(-1);
        }
        ChatMessageUtil.saveMessage(getApplicationContext(), ChatMessageUtil.buildChatTag(targetId, messageType), sessionId, chatMessageBean, true);
        return chatMessageBean;
    }

    /**
     * Acts only when the changed gid is this group. If the screen was opened from select_contact
     * it starts MainActivity with CLEAR_TOP and a new task before closing; otherwise it just
     * closes. With no currentGroup it closes whatever gid arrives.
     */
    @Override
    public void onChatStateChanged(String gid) {
        if (currentGroup != null) {
            if (!StringUtil.isEmpty(currentGroup.getGid())) {
                if (currentGroup.getGid().equals(gid)) {
                    if (!StringUtil.isEmpty(fromSource) && fromSource.equals("select_contact")) {
                        Intent home = new Intent(getApplicationContext(), MainActivity.class);
                        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(home);
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onContactChanged(Contactinfo cinfo) {

    }

    @Override
    public void onGroupInfoChanged(Mygroup groupInfo) {
        // Posted to mHandler, so currentGroup and the title change on that handler's thread rather
        // than the caller's.
        mHandler.post(new GroupInfoUpdateRunnable(this, groupInfo));
    }

    @Override
    public void onGroupRemoved(Mygroup mGroup) {
        AppLog.logWarn("=====修改群聊名称====");
        // This only refreshes the title from the existing currentGroup; the passed group is used
        // just to match the gid.
        mHandler.post(new GroupNameUpdateRunnable(this, mGroup));
    }

    @Override
    public void onListRefresh() {

    }

    @Override
    protected void sendSmsMessage() {
        try {
            // 读取输入框内容
            String smsContent = inputEditText.getText().toString()
                    .trim();
            // 短信最多181个字
            if (smsContent.length() > 181) {
                ToastUtil.showToast(getApplicationContext(), "您最多能输入181个字");
                return;
            }
            // The gid fallback is needed here because the SMS and the saved message both carry
            // targetId.
            if (StringUtil.isEmpty(targetId)
                    && currentGroup != null) {
                targetId = currentGroup.getGid();
            }

            // An all-blank input is still saved and cleared after trimming; only the service send
            // at the end is skipped.
            MessageInfo chatMessageBean = ChatMessageUtil.createTypedTextMessage(smsContent,
                    userAccount, targetId, "", System.currentTimeMillis(), true);
            chatMessageBean.setGid(targetId);
            sessionId = ChatMessageUtil.resolveChatId(sessionId, groupName, targetId, messageType);
            ChatMessageUtil.saveMessage(getApplicationContext(), ChatMessageUtil.buildChatTag(targetId, messageType), sessionId, chatMessageBean, true);
            inputEditText.setText("");
            // 隐藏软键盘
            hideSoftInput();
            if (!StringUtil.isEmpty(smsContent)) {
                XwgService.getInstance().sendSmsMessage(smsContent, 0, "",
                        targetId, chatMessageBean);
            }
        } catch (Exception e) {
            // Any exception, including one from saving, is only printed. An early throw leaves the
            // input text in place.
            e.printStackTrace();
        }
    }

    @Override
    protected void getGroupDetail(int type, String gids) {
        // The handler is built with isdialog false and bound to this activity, which receives
        // onGroupLoaded.
        GdnxHttpApi.getInstance().getGroupDetail(getApplicationContext(),
                AppUtil.getUuid(getApplicationContext()),
                type, gids, new GroupDetailHandler(this, getApplicationContext(), false));
    }

    @Override
    protected MessageInfo createMediaMessage(String fileName,
                                                 String filePath, int duration) {
        if (StringUtil.isEmpty(targetId)) {
            if (currentGroup != null) targetId = currentGroup.getGid();
        }
        MessageInfo chatMessageBean = ChatMessageUtil
                .createVideoMessage(fileName, "", "", duration,
                        userAccount, targetId, "",
                        System.currentTimeMillis(), true);
        chatMessageBean.setGid(targetId);
        sessionId = ChatMessageUtil.resolveChatId(sessionId, groupName, targetId, messageType);
        if (!NetworkUtils.isConnected(this)) {
            chatMessageBean.setStatus(-1);
        }
        ChatMessageUtil.saveMessage(this, ChatMessageUtil.buildChatTag(targetId, messageType), sessionId, chatMessageBean, true);
        return chatMessageBean;
    }

}
