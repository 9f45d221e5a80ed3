/*
 * Builds, stores, pages and announces chat messages kept in LitePal tables, grouping them under
 * Chat rows whose tag is a one-letter prefix ("U", "G" or "N") followed by a target id. Incoming
 * server messages enter through handleIncomingMessage or processIncomingMessage. They are rebuilt
 * as received messages by the create*Message builders and routed to a found or newly created Chat
 * by storeIncomingMessage or storeIncomingMessageNoHandler. saveMessage then inserts them and
 * refreshes the chat's summary, unread count and timestamp, after which voice and image media are
 * queued for download. Outgoing messages go to GdnxHttpApi through sendMessageToServer or
 * sendTextMessage. The notify* methods turn an integer mode from AppUtil into sound and flash
 * flags and hand title, text and an Intent to NotificationHelper.
 */
package com.selvinia.gdnx.util.chatdb;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.IntroBean;
import com.selvinia.gdnx.bean.UserTypeBean;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.MainActivity;
import com.selvinia.gdnx.ui.chat.ChatMessageActivity;
import com.selvinia.gdnx.ui.chat.GroupChatMessageActivty;
import com.selvinia.gdnx.ui.observer.ChatSubject;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.ui.observer.MessageNotifier;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NotificationHelper;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.image.FileUploader;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * 描述:chat 方法
 */

public class ChatMessageUtil {
    /**
     * Holds the last context passed to handleIncomingMessage or processIncomingMessage; being
     * static, it outlives any single call.
     */
    static Context appContext = null;
    /**
     * 请求群信息的 Handler 消息标识
     */
    public static final int MSG_GROUP_INFO = 111;
    /**
     * Bundle key under which the group id travels in every MSG_GROUP_INFO message that
     * storeIncomingMessage sends to the caller's Handler.
     */
    public static final String GROUP_ID_EXTRA = "groupinfo_gid";

    /**
     * 构建文本消息
     */
    public static MessageInfo createTextMessage(String content, String sender,
                                                String receiver, String sendName, long sendtime, boolean isSend) {
        MessageInfo message = new MessageInfo();
        message.setContent(content);
        message.setSender(sender);
        message.setReceiver(receiver);
        message.setSendername(sendName);
        // Type 1 is the code that updateChatLastMessage shows verbatim as the chat summary,
        // buildMessageNotifyTexts prints after the sender name and sendMessageToServer sends as
        // content.
        message.setType(1);
        message.setSendtime(sendtime);
        // The isSend flag decides direction. A sent message gets msgSendType 0, status 2 and
        // isread 1. A received one gets msgSendType 1 and status 1 and keeps the default isread.
        // updateChatLastMessage raises the unread count only for msgSendType 1.
        if (isSend) {
            message.setMsgSendType(0);
            message.setStatus(2);
            message.setIsread(1);
        } else {
            message.setMsgSendType(1);
            message.setStatus(1);
        }
        return message;

    }

    /**
     * 构建文本消息
     */
    public static MessageInfo createTypedTextMessage(String content, String sender,
                                                     String receiver, String sendName, long sendtime, boolean isSend) {
        MessageInfo message = new MessageInfo();
        message.setContent(content);
        message.setSender(sender);
        message.setReceiver(receiver);
        message.setSendername(sendName);
        // Identical to createTextMessage except for type 6. updateChatLastMessage still shows its
        // content as the summary, but buildMessageNotifyTexts and sendMessageToServer have no case
        // for 6, so no notification text is built and no request is made for it.
        message.setType(6);
        message.setSendtime(sendtime);
        if (isSend) {
            message.setMsgSendType(0);
            message.setStatus(2);
            message.setIsread(1);
        } else {
            message.setMsgSendType(1);
            message.setStatus(1);
        }
        return message;

    }


    /**
     * 构建语音消息
     */
    public static MessageInfo createVoiceMessage(String filePath, String httpUrl, int duration, String sender,
                                                 String receiver, String sendName, long sendtime, boolean isSend) {
        MessageInfo message = new MessageInfo();
        // The local file path is stored both as content and as largePath, and httpUrl carries the
        // remote location. handleIncomingMessage passes an empty path, the server content as
        // httpUrl and duration 0.
        message.setContent(filePath);
        message.setLargePath(filePath);
        message.setHttpUrl(httpUrl);
        message.setSendername(sendName);
        message.setSender(sender);
        message.setReceiver(receiver);
        message.setSendtime(sendtime);
        message.setType(2);
        message.setMediaDuration(duration);
        if (isSend) {
            message.setMsgSendType(0);
            message.setStatus(2);
            message.setIsread(1);
        } else {
            message.setMsgSendType(1);
            // Received voice starts at status 0, where received text starts at 1.
            message.setStatus(0);
        }
        return message;
    }

    /**
     * 构建视频消息
     */
    public static MessageInfo createVideoMessage(String filePath, String coverPath, String httpUrl, int duration, String sender,
                                                 String receiver, String sendName, long sendtime, boolean isSend) {
        MessageInfo message = new MessageInfo();
        message.setContent(filePath);
        message.setLargePath(filePath);
        message.setHttpUrl(httpUrl);
        message.setSendername(sendName);
        message.setSender(sender);
        message.setReceiver(receiver);
        message.setSendtime(sendtime);
        // Type 4 is recognised by sendMessageToServer as media that needs an httpUrl, but
        // dispatchMediaDownload does not queue downloads for it.
        message.setType(4);
        message.setMediaDuration(duration);
        if (isSend) {
            message.setMsgSendType(0);
            message.setStatus(2);
            message.setIsread(1);
        } else {
            message.setStatus(1);
            message.setMsgSendType(1);
        }
        return message;
    }

    /**
     * 构建图片消息
     */
    public static MessageInfo createImageMessage(String filePath, String attachPath, String httpUrl, String sender,
                                                 String receiver, String sendName, long sendtime, boolean isSend) {
        MessageInfo message = new MessageInfo();
        // content holds the local file, largePath the attachment path and httpUrl the remote URL.
        // Incoming images arrive with both local paths empty and are fetched later by
        // dispatchMediaDownload.
        message.setContent(filePath);
        message.setHttpUrl(httpUrl);
        message.setLargePath(attachPath);
        message.setSender(sender);
        message.setReceiver(receiver);
        message.setSendername(sendName);
        message.setType(3);
        message.setSendtime(sendtime);
        if (isSend) {
            message.setMsgSendType(0);
            message.setStatus(2);
            message.setIsread(1);
        } else {
            message.setMsgSendType(1);
            message.setStatus(0);
        }
        return message;
    }

    /**
     * 构建定位消息
     */
    public static MessageInfo createLocationMessage(String loation, String sender,
                                                    String receiver, String sendName, long sendtime, boolean isSend) {
        MessageInfo message = new MessageInfo();
        message.setContent(loation);
        message.setSender(sender);
        message.setReceiver(receiver);
        message.setType(5);
        message.setSendtime(sendtime);
        message.setSendername(sendName);
        if (isSend) {
            message.setMsgSendType(0);
            message.setStatus(2);
            message.setIsread(1);
        } else {
            // Only msgSendType is set for a received location, so its status stays at the
            // MessageInfo default.
            message.setMsgSendType(1);
        }

        return message;

    }

    /**
     * Builds a type 17 message with no sender or receiver. Status 1 and msgSendType 1 make
     * saveMessage count it as unread, and updateChatLastMessage shows its raw content as the chat
     * summary.
     */
    public static MessageInfo createSystemMessage(String content,
                                                  long sendtime) {
        MessageInfo message = new MessageInfo();
        message.setContent(content);
        message.setType(17);
        message.setStatus(1);
        message.setSendtime(sendtime);
        message.setMsgSendType(1);
        return message;
    }

    /**
     * Builds a type 33 message already marked read. saveMessage neither inserts type 33 nor
     * touches its chat; it only hands the message to MessageNotifier.
     */
    public static MessageInfo createPromptMessage(String content,
                                                  String sender, String receiver, String sendername, long sendtime, boolean isSend) {
        MessageInfo message = new MessageInfo();
        message.setContent(content);
        message.setSender(sender);
        message.setReceiver(receiver);
        message.setIsread(1);
        message.setType(33);
        message.setSendtime(sendtime);
        return message;
    }


    /**
     * 保存通用信息
     */
    public static MessageInfo saveMessage(Context mContext, String ChatTag, int chatid, MessageInfo messageInfo, boolean canSendBroad) {
        // Loads the chat by primary key, stamps its id into the message's sid and inserts the
        // message before updating the chat, because the chat row stores the new message id as
        // latmid. Any exception, including a missing chat row, returns null before observers are
        // told, and attachMessageToChat then skips the download step.
        try {
            // Type 33 prompts skip both the insert and the chat update, but are still announced
            // and returned.
            if (messageInfo.getType() != 33) {
                Chat chatBean = LitePal.find(Chat.class, chatid);
                messageInfo.setSid(chatBean.getId());
                messageInfo.save();
                updateChatLastMessage(chatid, messageInfo, chatBean, canSendBroad);
            }
            MessageNotifier.getInstance().notifyMessageAdded(mContext, messageInfo);
            return messageInfo;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 更新chat展示消息
     */
    private static void updateChatLastMessage(int chatid, MessageInfo message, Chat chatBean, boolean canSendBroad) {
        // Collects every chat change into one ContentValues update. Types 1, 6 and 17 use the
        // content itself as lastContent, types 2 to 5 a bracketed label, and any other type puts
        // no lastContent key, so the previous summary stays.
        ContentValues values = new ContentValues();
        switch (message.getType()) {
            case 1:
            case 6:
                values.put("lastContent", message.getContent());
                break;
            case 3:
                values.put("lastContent", "[图片]");
                break;
            case 4:
                values.put("lastContent", "[视频]");
                break;
            case 2:
                values.put("lastContent", "[语音]");
                break;
            case 5:
                values.put("lastContent", "[位置]");
                break;
            case 17:
                values.put("lastContent", message.getContent());
                break;
            default:
                break;
        }
        //收到的消息，未读数加一
        if (message.getMsgSendType() == 1) {
            // Counted from the chatBean passed in rather than re-read: isnew 3 on that object
            // becomes 4. deleteMessages sets msgSendType to 0 first so a refresh does not add to
            // the count.
            int unReadNumber = chatBean.getIsnew() + 1;
            values.put("isnew", unReadNumber);
        }

        values.put("lasttimestamp", message.getSendtime());
        // The message id is assigned by save(), which is why saveMessage saves before calling
        // here.
        values.put("latmid", message.getId());
        // The id is passed as a string because LitePal's where arguments are strings.
        LitePal.updateAll(Chat.class, values, "id=?", "" + chatid);
        if (canSendBroad) {
            // Re-reads the row so observers receive the values just written; if the read returns
            // null the older bean is sent instead.
            Chat updatedChat = LitePal.find(Chat.class, chatid);
            ChatSubject.getInstance().notifyChatChanged(updatedChat != null ? updatedChat : chatBean);
        }
    }

    /**
     * 清空聊天最后一条内容
     */
    public static void clearChatLastContent(int sid) {
        // Blanks only the summary text; timestamp, latmid and unread count keep their values.
        ContentValues values = new ContentValues();
        values.put("lastContent", "");
        LitePal.updateAll(Chat.class, values, "id=?", "" + sid);

    }

    /**
     * 加载消息
     */
    public static List<MessageInfo> loadMessages(int targetId, int pageOffSet) {
        // Ten rows per call, newest first. pageOffSet counts rows, not pages, so successive pages
        // need offsets 0, 10, 20.
        List<MessageInfo> listMessage = LitePal.where("sid=?", "" + targetId).order("sendtime desc")
                .limit(10).offset(pageOffSet).find(MessageInfo.class);
        if (listMessage != null && listMessage.size() > 0) {
            List<MessageInfo> listNewMessage = new ArrayList<>();
            // Reverses the page into oldest-first order: rows sent at t5, t4, t3 come back as t3,
            // t4, t5. A null or empty result is returned unchanged.
            for (int i = listMessage.size() - 1; i >= 0; i--) {
                MessageInfo info = listMessage.get(i);
                listNewMessage.add(info);
            }
            return listNewMessage;
        }
        return listMessage;
    }

    /**
     * 加载消息
     */
    public static List<MessageInfo> loadMessagesByTag(int targetId, String tag, int pageOffSet) {
        List<MessageInfo> listMessage = null;
        String start = "";
        String contentId = "";
        if (!StringUtil.isEmpty(tag)) {
            // The first character selects the query and the rest is the id: "G123" gives start "G"
            // and contentId "123". An empty tag, or any prefix other than U or G such as "N",
            // leaves listMessage null.
            start = tag.substring(0, 1);
            contentId = tag.substring(1, tag.length());
        }
        AppLog.logWarn("=message:tag" + tag + "," + LitePal.count(MessageInfo.class) + "," + contentId + ",start:" + start);
        if (!StringUtil.isEmpty(start)) {
            if (start.equals("U")) {
                // Matches rows where the id is sender or receiver and gid is null, "0" or empty,
                // so group messages from the same person are excluded.
                listMessage = LitePal.where("(sender=? or receiver =?) and (gid is null or gid=? or gid=?)", "" + contentId, contentId, "0", "")
                        .order("sendtime desc").limit(10)
                        .offset(pageOffSet).find(MessageInfo.class);
                if (listMessage != null && listMessage.size() > 0) {
                    List<MessageInfo> listNewMessage = new ArrayList<>();
                    for (int i = listMessage.size() - 1; i >= 0; i--) {
                        MessageInfo info = listMessage.get(i);
                        // Side effect: each returned row is re-stamped with targetId as its sid
                        // and written back, which moves these messages under that chat for later
                        // sid-based queries.
                        info.setSid(targetId);
                        info.update(info.getId());
                        listNewMessage.add(info);
                    }
                    listMessage = listNewMessage;
                }
            } else if (start.equals("G")) {
                // Group pages match on gid alone, whoever the sender is.
                listMessage = LitePal.where("gid=?", "" + contentId)
                        .order("sendtime desc").limit(10)
                        .offset(pageOffSet).find(MessageInfo.class);
                if (listMessage != null && listMessage.size() > 0) {
                    List<MessageInfo> listNewMessage = new ArrayList<>();
                    for (int i = listMessage.size() - 1; i >= 0; i--) {
                        MessageInfo info = listMessage.get(i);
                        info.setSid(targetId);
                        info.update(info.getId());
                        listNewMessage.add(info);
                    }
                    listMessage = listNewMessage;
                }
            }
        }
        // Logs the whole page serialised with Gson.
        AppLog.logWarn("==message:" + new com.google.gson.Gson().toJson(listMessage));
        return listMessage;
    }


    /**
     * 加载未读消息
     */
    public static List<MessageInfo> loadUnreadMessages(int targetId, int unReadNumber, int pageOffSet) {
        try {
            // The offset is counted back from the unread boundary. With 8 unread and pageOffSet 3,
            // offset 5 and limit 8 read newest-first rows 5 to 12. The page is reversed like
            // loadMessages, and any exception returns null.
            int pagerOffSet = unReadNumber - pageOffSet;
            AppLog.logWarn("====offset1==" + unReadNumber + "====2==" + pageOffSet + "====3==" + pagerOffSet);
            List<MessageInfo> listMessage = LitePal.where("sid=?", "" + targetId).order("sendtime desc")
                    .limit(unReadNumber).offset(pagerOffSet).find(MessageInfo.class);
            if (listMessage != null && listMessage.size() > 0) {
                List<MessageInfo> listNewMessage = new ArrayList<>();
                for (int i = listMessage.size() - 1; i >= 0; i--) {
                    MessageInfo info = listMessage.get(i);
                    listNewMessage.add(info);
                }
                return listNewMessage;
            }
            return listMessage;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * 构建tag
     */
    public static String buildChatTag(String info, int type) {
        // Types 1 and 3 share the "U" prefix, 2 uses "G" and 4 uses "N"; any other type yields "".
        // For example, ("123", 2) gives "G123". getOrCreateChat and findChat repeat this switch
        // inline, so a prefix change has to be made in all three.
        String tagStr = "";
        switch (type) {
            case 1:
                tagStr = "U" + info;
                break;
            case 2:
                tagStr = "G" + info;
                break;
            case 3:
                tagStr = "U" + info;
                break;
            case 4:
                tagStr = "N" + info;
                break;
        }

        return tagStr;
    }

    /**
     * 构建或获取聊天
     */
    public static synchronized Chat getOrCreateChat(String title, String tag, int type) {
        // Being static synchronized, calls of this method run one at a time, so its
        // lookup-then-save cannot interleave with another call of it. The new bean, with its stick
        // value, is built before the lookup and dropped if a chat with the tag exists; the
        // existing row keeps its own title and stick.
        Chat bean = new Chat();
        bean.setTitle(title);
        bean.setLastTimeStamp(System.currentTimeMillis());
        bean.setType(type);
        bean.setTag(buildChatTag(tag, type));
        // The stick value is copied from the contact for types 1 and 3 or from the group for type
        // 2; lookup errors leave it 0.
        int stick = 0;
        try {
            switch (type) {
                case 1:
                case 3:
                    Contactinfo contactInfo = findContactByCcid(tag);
                    if (contactInfo != null) {
                        stick = contactInfo.getStick();
                    }
                    break;
                case 2:
                    Mygroup groupData = findGroupByGid(tag);
                    if (groupData != null) {
                        stick = groupData.getStick();
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        bean.setStick(stick);
        String tagStr = "";
        switch (type) {
            case 1:
                tagStr = "U" + tag;
                break;
            case 2:
                tagStr = "G" + tag;
                break;
            case 3:
                tagStr = "U" + tag;
                break;
            case 4:
                tagStr = "N" + tag;
                break;
        }
        List<Chat> listChat = LitePal.where("tag=?", tagStr)
                .find(Chat.class);
        // When several chats share a tag, the first row returned wins.
        if (listChat != null && listChat.size() > 0) {
            return listChat.get(0);
        }
        // save() assigns the id that resolveChatId and the storeIncomingMessage methods read
        // straight after this returns.
        bean.save();
        return bean;
    }

    /**
     * 根据tag 获取聊天id
     */
    public static int getChatIdByTag(String tag) {
        // Expects a full tag including its prefix, such as "U123". Returns -1 when the tag is
        // empty or unknown, where getChatId returns 0, and the loop returns the first row's id.
        int chatId = -1;
        if (!StringUtil.isEmpty(tag)) {
            List<Chat> chats = LitePal.where("tag=?", tag).find(Chat.class);
            if (chats != null && chats.size() > 0) {
                for (Chat chat : chats) {
                    chatId = chat.getId();
                    return chatId;
                }
            }
        }
        return chatId;
    }


    /**
     * 根据目标id和类型获取聊天
     */
    public static Chat findChat(String tag, int type) {
        // Builds the tag as buildChatTag does. An unknown type searches for the empty tag, and
        // null is returned when nothing matches.
        String tagStr = "";
        switch (type) {
            case 1:
                tagStr = "U" + tag;
                break;
            case 2:
                tagStr = "G" + tag;
                break;
            case 3:
                tagStr = "U" + tag;
                break;
            case 4:
                tagStr = "N" + tag;
                break;
        }
        List<Chat> listChat = LitePal.where("tag=?", tagStr)
                .find(Chat.class);
        if (listChat != null && listChat.size() > 0) {
            return listChat.get(0);
        }
        return null;
    }

    /**
     * 根据聊天id获取目标id
     */
    public static String getChatTargetId(int sid) {
        String tag = "";
        try {
            Chat chat = LitePal.find(Chat.class, sid);
            if (chat != null) {
                // Drops the one-letter prefix, so "G77" gives "77". A missing chat, or an
                // exception such as a null tag, yields "".
                return chat.getTag().substring(1, chat.getTag().length());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tag;
    }


    /**
     * 判断是否是组
     */
    public static boolean isGroupChat(int sid) {
        try {
            Chat chat = LitePal.find(Chat.class, sid);
            // True only for an existing chat whose tag starts with "G"; lookup errors are printed
            // and give false.
            if (chat != null && chat.getTag().startsWith("G")) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * 更新消息
     */
    public static void updateMessage(MessageInfo messageInfo) {
        // Partial update by id: only a non-empty httpUrl, a non-empty content and a positive
        // isread are written. This method therefore never clears those fields or sets isread back
        // to 0, and a null message does nothing.
        if (messageInfo != null) {
            ContentValues values = new ContentValues();

            if (!StringUtil.isEmpty(messageInfo.getHttpUrl())) {
                values.put("httpUrl", messageInfo.getHttpUrl());
            }
            if (!StringUtil.isEmpty(messageInfo.getContent())) {
                values.put("content", messageInfo.getContent());
            }
            if (messageInfo.getIsread() > 0) {
                values.put("isread", messageInfo.getIsread());
            }
            LitePal.update(MessageInfo.class, values, messageInfo.getId());
        }
    }

    /**
     * 更新消息url
     */
    public static void updateMessageUrl(String url, int mid) {
        // Storing the remote URL also blanks largePath in the same write; an empty url leaves the
        // row untouched.
        if (!StringUtil.isEmpty(url)) {
            ContentValues values = new ContentValues();
            values.put("httpUrl", url);
            values.put("largePath", "");
            LitePal.update(MessageInfo.class, values, mid);
        }
    }

    /**
     * 获取成员分页
     */
    public static String getMemberPage(String members, int currentPage, int totalPageSize) {
        // currentPage is zero-based with 50 entries per page, and the page at totalPageSize - 1 or
        // later runs to the array's end. With 120 members and totalPageSize 3, page 0 copies 0 to
        // 49, page 1 copies 50 to 99 and page 2 copies 100 to 119.
        int maxSize = 0;
        int minSize = 0;
        JSONArray resultArray = new JSONArray();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(members);
            if (jsonArray.length() > 0) {
                if (currentPage < totalPageSize - 1) {
                    maxSize = (currentPage + 1) * 50;
                } else {
                    maxSize = jsonArray.length();
                }
                minSize = (currentPage) * 50;
                AppLog.logWarn("===maxSize===" + maxSize + "=====minSize===" + minSize + "====jsonArray===" + jsonArray.length());
                int n = 0;
                // An index past the array end throws inside get and is caught, so the entries
                // copied so far are returned. Input that is not a JSON array returns "[]".
                for (int i = minSize; i < maxSize; i++) {
                    resultArray.put(n++, jsonArray.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultArray.toString();
    }

    /**
     * Unlike getMemberPage, currentPage here is one-based: page n covers indexes (n-1)*50 up to
     * n*50-1 unless currentPage reaches totalPageSize, which runs to the end.
     */
    public static String buildMemberIdPage(List<String> members, int currentPage, int totalPageSize) {
        String result = "";
        try {
            if (members != null && members.size() > 0) {
                int maxSize = 0, minSize = 0;
                if (currentPage < totalPageSize) {
                    maxSize = currentPage * 50;
                } else {
                    maxSize = members.size();
                }
                AppLog.logWarn("===maxSize===" + maxSize);
                minSize = (currentPage - 1) * 50;
                // Entries are joined raw between brackets, without JSON quoting: members a and b
                // on the only page give "[a,b]". An empty range, or a null or empty list, returns
                // "".
                for (int i = minSize; i < maxSize; i++) {
                    if (i == minSize) {
                        result += "[";
                    }
                    result += members.get(i);
                    if (i != maxSize - 1) {
                        result += ",";
                    } else {
                        result += "]";
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * 格式化CCID
     */
    public static String formatCcid(String ccid) {
        // Wraps the id in brackets without quotes: "42" becomes "[42]".
        return "[" + ccid + "]";
    }

    /**
     * 从组中删除成员
     */
    public static void removeMemberFromGroup(Mygroup group, Contactinfo contact) {
        if (group != null) {
            if (!StringUtil.isEmpty(group.getMembers())) {
                // The substring test on the raw string is a quick prefilter before the array is
                // parsed.
                if (group.getMembers().contains(contact.getCcid())) {
                    try {
                        JSONArray jsonArray = new JSONArray(group.getMembers());
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String member = jsonArray.getString(i);
                                if (member.equals(contact.getCcid())) {
                                    // Matches are overwritten with "" rather than removed, so the
                                    // array keeps its length and positions: ["1","2","3"] without
                                    // "2" becomes ["1","","3"].
                                    jsonArray.put(i, "");
                                }
                            }
                            group.setMembers(jsonArray.toString());
                            ContentValues values = new ContentValues();
                            values.put("members", jsonArray.toString());
                            // Changes both the in-memory group and every stored row with the same
                            // gid.
                            LitePal.updateAll(Mygroup.class, values, "gid=?", group.getGid());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Observers are told for any non-null group, even when nothing was removed.
            ChatListSubject.getInstance().updateGroup(group);
        }
    }

    /**
     * 删除没用的成员
     */
    public static void filterGroupMembers(Mygroup group, List<Contactinfo> listContactInfo) {
        String newMember = "";
        if (group != null && listContactInfo != null && listContactInfo.size() > 0) {
            for (Contactinfo contact : listContactInfo) {
                if (!StringUtil.isEmpty(group.getMembers())) {
                    // Keeps only contacts whose quoted ccid appears in the stored string, in the
                    // order of listContactInfo.
                    if (group.getMembers().contains("\"" + contact.getCcid() + "\"")) {
                        newMember += "\"" + contact.getCcid() + "\",";
                    }
                }
            }
            // The rebuilt value is quoted ids joined by commas with a trailing comma and no
            // brackets, e.g. "\"1\",\"3\","; if no contact matches, the stored members stay as
            // they were.
            if (!StringUtil.isEmpty(newMember)) {
                group.setMembers(newMember);
                ContentValues values = new ContentValues();
                values.put("members", newMember);
                LitePal.updateAll(Mygroup.class, values, "gid=?", group.getGid());
            }
        }
    }

    /**
     * 添加成员
     */
    public static void appendGroupMembers(Mygroup group, String memberStr) {
        try {
            if (group != null) {
                if (!StringUtil.isEmpty(memberStr)) {
                    JSONArray listContactInfo = new JSONArray(memberStr);
                    if (listContactInfo.length() > 0) {
                        JSONArray array = new JSONArray(group.getMembers());
                        // New members are appended even when the stored array is empty.
                        for (int i = 0; i < listContactInfo.length(); i++) {
                            // Appends at the end without checking for duplicates: ["1"] plus
                            // ["2","1"] gives ["1","2","1"]. If either string fails to parse, the
                            // exception is caught before anything is written.
                            array.put(array.length(), listContactInfo.get(i));
                        }
                        if (!StringUtil.isEmpty(array.toString())) {
                            group.setMembers(array.toString());
                            ContentValues values = new ContentValues();
                            values.put("members", array.toString());
                            LitePal.updateAll(Mygroup.class, values, "gid=?", group.getGid());
                            ChatListSubject.getInstance().notifyGroupsRefreshed();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标记已读
     */
    public static void markChatRead(int chatId) {
        // Zeroes the unread count by primary key, then re-reads the row so observers get the
        // stored state; no notification is sent if the row is missing.
        ContentValues values = new ContentValues();
        values.put("isnew", 0);
        LitePal.update(Chat.class, values, chatId);
        Chat chat = LitePal.find(Chat.class, chatId);
        if (chat != null) {
            ChatSubject.getInstance().notifyChatUpdated(chat);
        }
    }

    /**
     * 复制到剪切板
     */
    public static void copyToClipboard(String message, Context mContext) {
        try {
            // The object behind CLIPBOARD_SERVICE also implements the older android.text
            // ClipboardManager interface, so the plain-text setText works. A null message fails
            // inside the try and is only printed.
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(message.trim());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 删除消息处理
     */
    public static void deleteMessages(List<MessageInfo> listMessage) {
        if (listMessage != null && listMessage.size() > 0) {
            // chatId ends up as the sid of the last message in the list, and only that chat's
            // summary is refreshed, so the list is expected to come from one chat.
            int chatId = 0;
            for (MessageInfo msand : listMessage) {
                chatId = msand.getSid();
                LitePal.delete(MessageInfo.class, msand.getId());
            }
            MessageNotifier.getInstance().notifyMessagesDeleted(listMessage);
            //查询最后一条消息
            List<MessageInfo> infos = LitePal.limit(1).order("sendtime desc").where("sid=?", "" + chatId).find(MessageInfo.class);
            Chat chatBean = LitePal.find(Chat.class, chatId);
            if (chatBean != null) {
                if (infos != null && infos.size() > 0) {
                    MessageInfo lastInfo = infos.get(0);
                    // Only the chat summary is refreshed here; the unread count stays as it is.
                    lastInfo.setMsgSendType(0);
                    // Passing true makes chat observers receive the refreshed row.
                    updateChatLastMessage(chatId, lastInfo, chatBean, true);
                } else {
                    clearChatLastContent(chatId);
                }
            }
        }
    }

    public static void updateContactMenu(String menuStr, Contactinfo contact) {
        if (contact != null) {
            ContentValues values = new ContentValues();
            values.put("menu", menuStr);
            // Writes the menu string to every contact row with this ccid.
            LitePal.updateAll(Contactinfo.class, values, "ccid=?", contact.getCcid());
        }
    }

    /**
     * 发送单聊提示消息
     */
    public static synchronized void notifyMessage(Context context, MessageInfo messageInfo, int chatType) {
       // The empty sid and false group flag matter only when the message has no sid yet; then the
       // notify mode is looked up with id 0 and "".
       notifyMessageByTarget(context,messageInfo,chatType,"",false);
    }

    public static synchronized void notifyNotice(Context context, NotifBean notifBean) {
        if (shouldShowNotification(context)) {
            AppLog.logWarn("====push data===" + new com.google.gson.Gson().toJson(notifBean));
            int type = AppUtil.getSetType(context);
            AppUtil.applyNotifyType(context, type);
            // Mode 0 means sound only, 1 neither, 2 flash only and 3 both; any other value shows
            // nothing. The same mapping is repeated in notifyTextMessage, notifyMessageWithState
            // and notifyMessageByTarget.
            switch (type) {
                case 0:
                    showNoticeNotification(notifBean, context, true, false);
                    break;
                case 1:
                    showNoticeNotification(notifBean, context, false, false);
                    break;
                case 2:
                    showNoticeNotification(notifBean, context, false, true);
                    break;
                case 3:
                    showNoticeNotification(notifBean, context, true, true);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * 显示文本通知
     */
    public static synchronized void notifyTextMessage(Context context, String sender, String content) {
        // Only content reaches the notification text, because buildPlainNotifyTexts leaves out the
        // sender.
        if (shouldShowNotification(context)) {
            int type = AppUtil.getSetType(context);
            AppUtil.applyNotifyType(context, type);
            switch (type) {
                case 0:
                    showTextNotification(sender, content, context, true, false);
                    break;
                case 1:
                    showTextNotification(sender, content, context, false, false);
                    break;
                case 2:
                    showTextNotification(sender, content, context, false, true);
                    break;
                case 3:
                    showTextNotification(sender, content, context, true, true);
                    break;
                default:
                    break;
            }
        }
    }

    public static boolean shouldShowNotification(Context context) {
        boolean result = true;
        // Returns false when ToastUtil reports the app on top, and true otherwise for any context
        // type, since the XwgService branch sets the value it already has.
        boolean isAppOnForeground = ToastUtil.isAppOnTop(context);
        AppLog.logWarn("当前栈顶app是qxt？ : " + isAppOnForeground);
        if (!isAppOnForeground) {
            if (context instanceof XwgService) {
                result = true;
            }
        } else {
            result = false;
        }


        return result;
    }


    /**
     * Same as notifyMessageByTarget without the shouldShowNotification check, so it posts while
     * the app is on top as well.
     */
    public static synchronized void notifyMessageWithState(Context context, MessageInfo messageInfo, int chatType, String sid, boolean isGroup, int state) {
        int type = 0;
        // A message already attached to a chat looks up its mode by sid; otherwise the raw target
        // id and group flag are used.
        if (messageInfo.getSid() > 0) {
            type = AppUtil.getNotifyMode(context, messageInfo.getSid(), "", false);
        } else {
            type = AppUtil.getNotifyMode(context, 0, sid, isGroup);
        }
        AppLog.logWarn("====messageset type===" + type);
        AppUtil.applyNotifyType(context, type);
        switch (type) {
            case 0:
                showMessageNotification(messageInfo, context, true, false, chatType);
                break;
            case 1:
                showMessageNotification(messageInfo, context, false, false, chatType);
                break;
            case 2:
                showMessageNotification(messageInfo, context, false, true, chatType);
                break;
            case 3:
                showMessageNotification(messageInfo, context, true, true, chatType);
                break;
            default:
                break;
        }
    }

    public static synchronized void notifyMessageByTarget(Context context, MessageInfo messageInfo, int chatType, String sid, boolean isGroup) {
        if (shouldShowNotification(context)) {
            int type = 0;
            if (messageInfo.getSid() > 0) {
                type = AppUtil.getNotifyMode(context, messageInfo.getSid(), "", false);
            } else {
                type = AppUtil.getNotifyMode(context, 0, sid, isGroup);
            }
            AppLog.logWarn("====messageset type===" + type);
            AppUtil.applyNotifyType(context, type);
            switch (type) {
                case 0:
                    showMessageNotification(messageInfo, context, true, false, chatType);
                    break;
                case 1:
                    showMessageNotification(messageInfo, context, false, false, chatType);
                    break;
                case 2:
                    showMessageNotification(messageInfo, context, false, true, chatType);
                    break;
                case 3:
                    showMessageNotification(messageInfo, context, true, true, chatType);
                    break;
                default:
                    break;
            }

        }

    }

    public static void showMessageNotification(MessageInfo messageInfo, Context context, boolean playSound, boolean flash, int type) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The counts 1 and 1 are fixed. str[1] (the app name) becomes the title, str[2] serves as
        // both ticker and body, and 110 is passed as the id.
        String[] str = buildMessageNotifyTexts(context, 1, 1, messageInfo);
        showChatNotification(context, messageInfo, str[2], str[1], str[2], 110, mNotificationManager, playSound, flash, type);
    }

    public static void showNoticeNotification(NotifBean noticeInfo, Context context, boolean playSound, boolean flash) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String[] str = buildNoticeNotifyTexts(context, noticeInfo);
        // The notice's position travels into the MainActivity intent as the key_pushposition
        // extra.
        showPushNotification(context, str[2], str[1], str[2], 110, mNotificationManager, playSound, flash, noticeInfo.position);
    }

    public static void showTextNotification(String sender, String content, Context context, boolean playSound, boolean flash) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String[] str = buildPlainNotifyTexts(context, sender, content);
        showMainNotification(context, str[2], str[1], str[2], 110, mNotificationManager, playSound, flash);
    }


    public static String[] buildMessageNotifyTexts(Context context, int totalUnreadMsgCount, int totalUserCount, MessageInfo messageInfo) {

        String[] str = new String[3];
        String sender = "";
        // A non-empty gid resolves a contact by sender; an empty gid goes to findGroupByGid, which
        // returns null for an empty id.
        if (!StringUtil.isEmpty(messageInfo.getGid())) {
            Contactinfo info = findContactByCcid(messageInfo.getSender());
            if (info != null) {
                sender = info.getName();
            }

        } else {
            Mygroup groupData = findGroupByGid(messageInfo.getGid());
            if (groupData != null) {
                sender = groupData.getName();
            }

        }
        // A non-empty sendername on the message overrides whichever lookup result was found.
        if (!StringUtil.isEmpty(messageInfo.getSendername())) {
            sender = messageInfo.getSendername();
        }
        str[0] = context.getString(R.string.app_name);
        str[1] = context.getString(R.string.app_name);

        // Only types 1 to 5 set str[2]; any other type leaves it null, and that null becomes the
        // notification body.
        switch (messageInfo.getType()) {
            case 1:
                str[2] = sender + " : " + messageInfo.getContent();
                break;
            case 3:
                str[2] = sender + " [图片]";
                break;
            case 2:
                str[2] = sender + " [语音]";
                break;
            case 4:
                str[2] = sender + " [视频]";
                break;
            case 5:
                str[2] = sender + " [位置]";
                break;
            default:
                break;
        }
        return str;
    }

    public static String[] buildNoticeNotifyTexts(Context context, NotifBean noticeInfo) {

        String[] str = new String[3];
        String sender = noticeInfo.getSender();

        str[0] = context.getString(R.string.app_name);
        str[1] = context.getString(R.string.app_name);

        String reason = "";
        // Sort 2 and sort 1 each add a bracketed prefix and other values add none. Sort 1 with
        // sender "A" and title "T" gives the prefix followed by "A : T".
        if (noticeInfo.getSort() == 2) {
            reason = "[作业]";
        } else if (noticeInfo.getSort() == 1) {
            reason = "[公告]";
        }
        str[2] = reason + sender + " : " + noticeInfo.getTitle();
        return str;
    }

    public static String[] buildTextNotifyTexts(Context context, String sender, String content) {

        String[] str = new String[3];

        str[0] = context.getString(R.string.app_name);
        str[1] = context.getString(R.string.app_name);
        // Gives "sender : content", the form buildPlainNotifyTexts leaves out.
        str[2] = sender + " : " + content;
        return str;
    }


    public static String[] buildPlainNotifyTexts(Context context, String sender, String content) {

        String[] str = new String[3];
        str[0] = context.getString(R.string.app_name);
        str[1] = context.getString(R.string.app_name);
        str[2] = content;
        return str;
    }


    /**
     * 显示聊天通知
     */
    public static void showChatNotification(Context context, MessageInfo messageInfo, String ticker, String title,
                                            String content, int notificationId, NotificationManager mNotificationManager, boolean playSound, boolean flash, int type) {
        Intent intent = null;
        String targetSid = "";
        // Chat type 2 opens the group screen with the gid as targetId. Types 1, 3 and any other
        // value open the one-to-one screen with the sender id.
        switch (type) {
            case 1:
                intent = new Intent(context, ChatMessageActivity.class);
                targetSid = messageInfo.getSender();
                break;
            case 2:
                intent = new Intent(context, GroupChatMessageActivty.class);
                targetSid = messageInfo.getGid();
                break;
            case 3:
                intent = new Intent(context, ChatMessageActivity.class);
                targetSid = messageInfo.getSender();
                break;
            default:
                intent = new Intent(context, ChatMessageActivity.class);
                targetSid = messageInfo.getSender();
                break;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetSid);
        // The "from" extra set to "push" is put alongside targetId in the same Bundle.
        bundle.putString("from", "push");
        intent.putExtras(bundle);
        // toPendingIntent calls setFlags on this same intent, replacing the flags added above with
        // NEW_TASK, SINGLE_TOP and REORDER_TO_FRONT; the intent passed to dispatchNotification
        // carries those replaced flags.
        PendingIntent mPendingIntent = toPendingIntent(context, intent);
        dispatchNotification(context, ticker, title, content, intent, notificationId, mNotificationManager, playSound, flash);
    }

    /**
     * 显示推送通知
     */
    public static void showPushNotification(Context context, String ticker, String title,
                                            String content, int notificationId, NotificationManager mNotificationManager, boolean playSound, boolean flash, int position) {
        Intent intent = new Intent(context,
                MainActivity.class);
        intent.putExtra("key_frompush", true);
        intent.putExtra("key_pushposition", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // As in showChatNotification, toPendingIntent replaces this intent's flags before it is
        // dispatched.
        PendingIntent mPendingIntent = toPendingIntent(context, intent);
        dispatchNotification(context, ticker, title, content, intent, notificationId, mNotificationManager, playSound, flash);
    }


    /**
     * 显示主页通知
     */
    public static void showMainNotification(Context context, String ticker, String title,
                                            String content, int notificationId, NotificationManager mNotificationManager, boolean playSound, boolean flash) {
        Intent intent = new Intent(context,
                MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The intent dispatched here also carries the flags set by toPendingIntent, not the ones
        // added just above.
        PendingIntent mPendingIntent = toPendingIntent(context, intent);
        dispatchNotification(context, ticker, title, content, intent, notificationId, mNotificationManager, playSound, flash);
    }

    private static void postNotification(Context context, String ticker, String title,
                                         String content, PendingIntent mPendingIntent, int notificationId,
                                         NotificationManager mNotificationManager, boolean playSound, boolean flash) {
        Notification notification = new Notification(R.drawable.logo_notice, ticker,
                System.currentTimeMillis());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setAutoCancel(true).setContentTitle((CharSequence) title)
                .setContentText((CharSequence) content).setContentIntent(mPendingIntent)
                .setSmallIcon(R.drawable.logo_notice)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                .setWhen(System.currentTimeMillis()).setShowWhen(true);

        // BigTextStyle lets long content expand, and is applied on API 16 and above.
        if (Build.VERSION.SDK_INT >= 16) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content).setBigContentTitle(title));
        }

        Notification notif = builder.build();

        if (flash) {
            notif.defaults |= Notification.DEFAULT_VIBRATE;
            // Waits 0 ms, vibrates 150 ms, pauses 100 ms and vibrates 150 ms again.
            notif.vibrate = new long[]{0, 150, 100, 150};
        }

        //闪光
        notif.ledARGB = Color.BLUE;
        //闪光时间，毫秒
        notif.ledOnMS = 1000;
        notif.ledOffMS = 1000;
        // Plain assignment, so any flags the builder set, such as its auto-cancel flag, are
        // replaced by exactly these two.
        notif.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;

        //只使用默认的呼吸灯
        notif.defaults = Notification.DEFAULT_LIGHTS;

        mNotificationManager.notify(notificationId, notif);
    }

    private static void dispatchNotification(Context context, String ticker, String title,
                                             String content, Intent intent, int notificationId,
                                             NotificationManager mNotificationManager, boolean playSound, boolean flash) {
        // Ticker, id, sound and flash flags are not forwarded.
        NotificationHelper.showNotification(context, title, content, intent);
    }

    private static PendingIntent toPendingIntent(Context context, Intent i) {
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // With request code 0 and FLAG_UPDATE_CURRENT, intents to the same activity share one
        // PendingIntent, and the latest call replaces the extras of earlier ones.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }


    public static void cancelNotification(int notif_id, Context context) {
        try {
            // Any failure to reach the service or cancel is printed and swallowed.
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(notif_id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public static String introsToJson(List<IntroBean> introBeans) {
        if (introBeans != null && introBeans.size() > 0) {
            try {
                JSONArray json = new JSONArray();
                for (IntroBean bean : introBeans) {
                    JSONObject jo = new JSONObject();
                    // The child key is written only for a non-empty array, e.g.
                    // [{"child":["a","b"],"name":"x"}] or [{"name":"y"}]. A null or empty list
                    // returns "", as does a JSON error.
                    if (bean.child != null && bean.child.length > 0) {
                        JSONArray childArray = new JSONArray();
                        for (String child : bean.child) {
                            childArray.put(child);
                        }
                        jo.put("child", childArray);
                    }
                    jo.put("name", bean.name);
                    json.put(jo);
                }
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String userTypesToJson(List<UserTypeBean> userTypeBeans) {
        if (userTypeBeans != null && userTypeBeans.size() > 0) {
            try {
                JSONArray json = new JSONArray();
                for (UserTypeBean bean : userTypeBeans) {
                    JSONObject jo = new JSONObject();
                    // Each bean becomes an object with type and id, e.g. [{"type":1,"id":5}]; an
                    // empty input gives "".
                    jo.put("type", bean.type);
                    jo.put("id", bean.id);
                    json.put(jo);
                }
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return "";
    }

    public static void saveGroup(Mygroup g) {
        if (g != null) {
            List<Mygroup> list = new ArrayList<Mygroup>();
            LitePal.saveAll(list);
            // Works as an upsert keyed by gid: every row with this gid is updated when one exists;
            // otherwise the group is inserted.
            Mygroup groupData = findGroupByGid(g.getGid());
            if (groupData != null) {
                g.updateAll("gid=?", g.getGid());

            } else {
                g.save();
            }
        }
    }

    public static int resolveChatId(int chatId, String title, String sid, int chatType) {
        int data_chatId = chatId;
        // A non-zero chatId is returned unchanged, and zero with an empty sid stays 0. Otherwise
        // the chat is found or created, and getOrCreateChat repeats the lookup under its lock.
        if (data_chatId == 0) {
            if (!StringUtil.isEmpty(sid)) {
                Chat chat = findChat(sid, chatType);
                if (chat != null) {
                    data_chatId = chat.getId();
                } else {
                    chat = ChatMessageUtil.getOrCreateChat(title, sid, chatType);
                    data_chatId = chat.getId();
                }

            }
        }
        return data_chatId;
    }


    public static void updateChatTitle(String title, int chatId) {
        Chat chat = LitePal.find(Chat.class, chatId);
        // Updates the title only when the row exists.
        if (chat != null) {
            ContentValues values = new ContentValues();
            values.put("title", title);
            LitePal.update(Chat.class, values, chatId);
        }
    }

    public static String getChatBackground(Context context, String sid, boolean isGroup) {
        String background = "";
        Contactinfo myUser = null;
        String myCcid = AppUtil.getCcid(context);
        Contactinfo contactInfo = null;
        Mygroup myGroup = null;
        // The background is chosen in order: the group's or contact's own background, then the
        // current user's contact background, then "". Without a stored ccid the result is "".
        if (!StringUtil.isEmpty(myCcid)) {
            myUser = findContactByCcid(myCcid);
            if (isGroup) {
                myGroup = findGroupByGid(sid);
                if (myGroup != null && !StringUtil.isEmpty(myGroup.getBackground())) {
                    background = myGroup.getBackground();
                }
            } else {
                contactInfo = findContactByCcid(sid);
                if (contactInfo != null && !StringUtil.isEmpty(contactInfo.getChatbackground())) {
                    background = contactInfo.getChatbackground();
                }
            }
            if (StringUtil.isEmpty(background)) {
                if (myUser != null && !StringUtil.isEmpty(myUser.getChatbackground())) {
                    background = myUser.getChatbackground();
                }
            }
        }
        return background;
    }

    public static Contactinfo findContactByCcid(String sid) {
        if (!StringUtil.isEmpty(sid)) {
            try {
                // Returns the first match; an empty id or a query error gives null.
                List<Contactinfo> listContactInfo = LitePal.where("ccid=?", sid).find(Contactinfo.class);
                if (listContactInfo != null && listContactInfo.size() > 0) {
                    return listContactInfo.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    public static Contactinfo findFriendByCcid(String sid) {
        if (!StringUtil.isEmpty(sid)) {
            // Also requires type "1", and has no try block, so query errors reach the caller.
            List<Contactinfo> listContactInfo = LitePal.where("ccid=? and type=?", sid, "1").find(Contactinfo.class);
            if (listContactInfo != null && listContactInfo.size() > 0) {
                return listContactInfo.get(0);
            }
        }
        return null;
    }

    public static Mygroup findGroupByGid(String gid) {
        if (!StringUtil.isEmpty(gid)) {
            // Returns the first group with this gid, or null when gid is empty or unmatched.
            List<Mygroup> listGroup = LitePal.where("gid=?", gid).find(Mygroup.class);
            if (listGroup != null && listGroup.size() > 0) {
                return listGroup.get(0);
            }
        }
        return null;
    }


    public static void handleIncomingMessage(Context context, MessageInfo msand, boolean canSendBroad, Handler messageHandler) {

        //json 到messageinfo
        appContext = context;
        // An empty receiver is filled with the local ccid before the message is rebuilt.
        if (StringUtil.isEmpty(msand.getReceiver())) {
            msand.setReceiver(AppUtil.getCcid(context));
        }
        MessageInfo messageInfo = null;

        // Each known type is rebuilt as a received message. For voice, image and video the server
        // content becomes httpUrl and the local paths stay empty, and any other type is dropped.
        switch (msand.getType()) {
            case 1: {
                messageInfo = ChatMessageUtil.createTextMessage(msand
                        .getContent(), msand.getSender(), msand
                        .getReceiver(), msand.getSendername(),
                        msand.getSendtime(), false);
            }
            break;
            case 2: {
                messageInfo = createVoiceMessage("", msand
                                .getContent(), 0, msand.getSender(),
                        msand.getReceiver(), msand.getSendername(),
                        msand.getSendtime(), false);
            }
            break;
            case 3: {
                messageInfo = ChatMessageUtil.createImageMessage("", "", msand
                                .getContent(), msand.getSender(), msand
                                .getReceiver(), msand.getSendername(),
                        msand.getSendtime(), false);
            }
            break;
            case 4: {
                messageInfo = createVideoMessage("", "", msand.getContent(), 0, msand.getSender(),
                        msand.getReceiver(), msand.getSendername(), msand.getSendtime(), false);
            }
            break;
            case 5: {
                messageInfo = ChatMessageUtil.createLocationMessage(msand.getContent(),
                        msand.getSender(), msand.getReceiver(), msand
                                .getSendername(), msand.getSendtime(), false);
            }
            break;
            case 17: {
                messageInfo = ChatMessageUtil.createSystemMessage(msand.getContent(), msand.getSendtime());
            }
            break;
            case 33: {
                messageInfo = ChatMessageUtil.createPromptMessage(msand.getContent(), msand.getSender(), msand.getReceiver(), msand.getSendername(), msand.getSendtime(), false);
            }
            break;
            default:
                break;
        }
        if (messageInfo != null) {
            // gid is copied after building; storeIncomingMessage calls equals on it, so it must be
            // non-null, and "0" marks a one-to-one message.
            messageInfo.setGname(msand.getGname());
            messageInfo.setSendername(msand
                    .getSendername());
            messageInfo.setGid(msand.getGid());
            storeIncomingMessage(context, messageInfo, canSendBroad, messageHandler);
        }

    }

    /**
     * Converts exactly as handleIncomingMessage does, but stores through the variant that calls
     * fetchGroupDetail instead of posting to a Handler.
     */
    public static void processIncomingMessage(Context context, MessageInfo msand, boolean canSendBroad) {
        //json 到messageinfo
        appContext = context;
        if (StringUtil.isEmpty(msand.getReceiver())) {
            msand.setReceiver(AppUtil.getCcid(context));
        }
        MessageInfo messageInfo = null;

        switch (msand.getType()) {
            case 1: {
                messageInfo = ChatMessageUtil.createTextMessage(msand
                        .getContent(), msand.getSender(), msand
                        .getReceiver(), msand.getSendername(),
                        msand.getSendtime(), false);
            }
            break;
            case 2: {
                messageInfo = createVoiceMessage("", msand
                                .getContent(), 0, msand.getSender(),
                        msand.getReceiver(), msand.getSendername(),
                        msand.getSendtime(), false);
            }
            break;
            case 3: {
                messageInfo = ChatMessageUtil.createImageMessage("", "", msand
                                .getContent(), msand.getSender(), msand
                                .getReceiver(), msand.getSendername(),
                        msand.getSendtime(), false);
            }
            break;
            case 4: {
                messageInfo = createVideoMessage("", "", msand.getContent(), 0, msand.getSender(),
                        msand.getReceiver(), msand.getSendername(), msand.getSendtime(), false);
            }
            break;
            case 5: {
                messageInfo = ChatMessageUtil.createLocationMessage(msand.getContent(),
                        msand.getSender(), msand.getReceiver(), msand
                                .getSendername(), msand.getSendtime(), false);
            }
            break;
            case 17: {
                messageInfo = ChatMessageUtil.createSystemMessage(msand.getContent(), msand.getSendtime());
            }
            break;
            case 33: {
                messageInfo = ChatMessageUtil.createPromptMessage(msand.getContent(), msand.getSender(), msand.getReceiver(), msand.getSendername(), msand.getSendtime(), false);
            }
            break;
            default:
                break;
        }
        if (messageInfo != null) {
            messageInfo.setGname(msand.getGname());
            messageInfo.setSendername(msand
                    .getSendername());
            messageInfo.setGid(msand.getGid());
            storeIncomingMessageNoHandler(context, messageInfo, canSendBroad);
        }

    }

    public static void storeIncomingMessage(Context mContext, MessageInfo messageInfo, boolean canSendBroad, Handler messageHandler) {

        // Group messages use the gid as tag and one-to-one messages the sender id.
        boolean isGroup = !messageInfo.getGid().equals("0");
        String tag;
        if (isGroup) {
            tag = messageInfo.getGid();
        } else {
            tag = messageInfo.getSender();
        }
        boolean isSystemMSG = false;
        boolean isSystemFromCCID = !TextUtils
                .isEmpty(messageInfo.getSender())
                && messageInfo.getSender().equals("0");
        // In this variant, only a type 17 message in a group counts as a system message.
        if (messageInfo.getType() == 17
                && isGroup) {
            isSystemMSG = true;
        }
        int systemMessageType = 0;
        if (isSystemMSG) {
            systemMessageType = classifySystemMessage(messageInfo);
        }
        int type;
        String chatName;
        if (isGroup) {
            type = 2;
            chatName = messageInfo.getGname();
            if (!TextUtils.isEmpty(chatName)) {
                // A group name of "false" asks the Handler for group info; messageHandler must
                // then be non-null.
                if (chatName.equals("false")) {
                    Message msg = Message.obtain();
                    msg.what = MSG_GROUP_INFO;
                    Bundle data = new Bundle();
                    data.putString(GROUP_ID_EXTRA, messageInfo.getGid());
                    msg.setData(data);
                    messageHandler.sendMessage(msg);
                }
            }
        } else {
            type = 1;
            // A 4-character sender id makes the chat type 3. For example, sender "1234" gives type
            // 3 with tag "U1234", the same prefix type 1 uses.
            if (tag != null && tag.length() == 4) {
                type = 3;
            }
            chatName = messageInfo.getSendername();
        }
        Chat chat;
        if (isSystemMSG) {
            // Classes 1, 2 and 5 store the message and then also post MSG_GROUP_INFO. Class 4
            // deletes the group through ChatListSubject without storing the message.
            switch (systemMessageType) {
                case 1:// 加入
                case 2:// 退出
                case 5:
                    chat = findChat(tag, type);
                    if (chat == null) {
                        chat = getOrCreateChat(chatName, tag, type);
                    }
                    if (!TextUtils.isEmpty(chatName)) {
                        chat.setTitle(chatName);
                    }
                    attachMessageToChat(mContext, chat, messageInfo, canSendBroad);
                    Message msg = Message.obtain();
                    msg.what = MSG_GROUP_INFO;
                    Bundle data = new Bundle();
                    data.putString(GROUP_ID_EXTRA, messageInfo.getGid());
                    msg.setData(data);
                    messageHandler.sendMessage(msg);
                    break;
                case 4:// 解散
                    ChatListSubject.getInstance().deleteGroup(messageInfo.getGid());
                    break;
            }
        } else {
            //处理消息
            chat = findChat(tag, type);
            if (chat == null) {
                chat = getOrCreateChat(chatName, tag, type);
            }
            // The title is set only on the in-memory chat; attachMessageToChat writes it to the
            // row.
            if (!TextUtils.isEmpty(chatName)) {
                chat.setTitle(chatName);
            }
            attachMessageToChat(mContext, chat, messageInfo, canSendBroad);
        }
    }

    public static void storeIncomingMessageNoHandler(Context mContext, MessageInfo messageInfo, boolean canSendBroad) {

        boolean isGroup = !messageInfo.getGid().equals("0");
        String tag;
        if (isGroup) {
            tag = messageInfo.getGid();
        } else {
            tag = messageInfo.getSender();
        }
        boolean isSystemMSG = false;
        boolean isSystemFromCCID = !TextUtils
                .isEmpty(messageInfo.getSender())
                && messageInfo.getSender().equals("0");
        // Here a message counts as system when it is type 17 or its sender is "0", whether or not
        // it belongs to a group.
        if (messageInfo.getType() == 17
                || isSystemFromCCID) {
            isSystemMSG = true;
        }
        int systemMessageType = 0;
        if (isSystemMSG) {
            systemMessageType = classifySystemMessage(messageInfo);
        }
        int type;
        String chatName;
        if (isGroup) {
            type = 2;
            chatName = messageInfo.getGname();
            if (!TextUtils.isEmpty(chatName)) {
                if (chatName.equals("false")) {
                    // Requests the group detail directly instead of posting to a Handler.
                    fetchGroupDetail(mContext, messageInfo.getGid());
                }
            }
        } else {
            type = 1;
            if (tag != null && tag.length() == 4) {
                type = 3;
            }
            chatName = messageInfo.getSendername();
        }
        Chat chat;
        if (isSystemMSG) {
            switch (systemMessageType) {
                case 1:// 加入
                case 2:// 退出
                case 5:
                    chat = findChat(tag, type);
                    if (chat == null) {
                        chat = getOrCreateChat(chatName, tag, type);
                    }
                    if (!TextUtils.isEmpty(chatName)) {
                        chat.setTitle(chatName);
                    }
                    attachMessageToChat(mContext, chat, messageInfo, canSendBroad);
                    // Join, quit and other system messages also trigger a detail request for the
                    // gid.
                    fetchGroupDetail(mContext, messageInfo.getGid());
                    break;
                case 4:// 解散
                    ChatListSubject.getInstance().deleteGroup(messageInfo.getGid());
                    break;
            }
        } else {
            //处理消息
            chat = findChat(tag, type);
            if (chat == null) {
                chat = getOrCreateChat(chatName, tag, type);
            }
            if (!TextUtils.isEmpty(chatName)) {
                chat.setTitle(chatName);
            }
            attachMessageToChat(mContext, chat, messageInfo, canSendBroad);
        }
    }

    public static void attachMessageToChat(Context mContext, Chat chat,
                                           MessageInfo messageInfo, boolean canSendBroad) {
        ContentValues contentValues = new ContentValues();
        // The chat's in-memory title is persisted first, by primary key.
        contentValues.put("title", chat.getTitle());
        LitePal.update(Chat.class, contentValues, chat.getId());

        if (messageInfo.getType() == 3) {
            // Image URLs are passed through ImageUtils.addThumbnailSuffix before saving, so the
            // stored and downloaded URL is the rewritten one.
            messageInfo.setHttpUrl(ImageUtils.addThumbnailSuffix(messageInfo.getHttpUrl()));
        }
        //保存
        MessageInfo account = ChatMessageUtil.saveMessage(mContext,
                chat.getTag(), chat.getId(), messageInfo, canSendBroad);
        // A null result from saveMessage means nothing was stored, and no download is started.
        if (account != null) {
            //后台自动下载
            dispatchMediaDownload(mContext, account, canSendBroad);
        }

    }

    public static int classifySystemMessage(MessageInfo account) {
        String text = account.getContent();

        int sysType = 5;

        // The keywords are tested in order: join first, then dissolve, then quit, so text
        // containing both join and quit gives 1. Empty or null content gives 5.
        if (!StringUtil.isEmpty(text)) {
            if (text.contains("加入")) {
                return 1;
            } else if (text.contains("解散")) {
                return 4;
            } else if (text.contains("退出")) {
                return 2;
            } else {
                return 5;
            }
        }
        return sysType;
    }

    public static void fetchGroupDetail(Context mContext, String gid) {
        // Requests the group detail for gid with the device uuid and a constant 1, handing the
        // reply to GroupDetailHandler built with the same context twice.
        GdnxHttpApi.getInstance().getGroupDetail(mContext, AppUtil.getUuid(mContext), 1, gid, new GroupDetailHandler(mContext, false, gid, mContext));
    }

    static void syncChatTitleWithGroup(String gid, Mygroup mygroup) {
        if (mygroup != null && !TextUtils.isEmpty(mygroup.getName())) {
            // Renames the first chat tagged "G"+gid, then writes the name to every chat with that
            // tag; nothing happens when the group name is empty.
            String tag = buildChatTag(gid, 2);
            List<Chat> listChat = LitePal.where("tag=?", tag).find(Chat.class);
            if (listChat != null && listChat.size() > 0) {
                Chat chat = listChat.get(0);
                chat.setTitle(mygroup.getName());
                chat.updateAll("tag=?", chat.getTag());
            }
        }
    }

    public static void dispatchMediaDownload(Context context, MessageInfo account, boolean canSendBroad) {
        // Only voice (2) and image (3) are downloaded. The chat sid and message id are passed with
        // the URL so the downloader can identify the stored row.
        switch (account.getType()) {
            case 2:
                ResourceDownloader.getInstance().downloadResource(context, account.getSid(), account.getId(), account.getHttpUrl(), account.getType(), canSendBroad);
                break;
            case 3:
                ResourceDownloader.getInstance().downloadResource(context, account.getSid(), account.getId(), account.getHttpUrl(), account.getType(), canSendBroad);
                break;
            default:
                break;

        }
    }


    public static void showScaledImage(Context context, String path, ImageView personImage) {
        try {
            if (!StringUtil.isEmpty(path)) {
                Bitmap bitmap = ImageUtils.decodeBitmapFile(path);
                if (personImage != null) {
                    if (bitmap != null) {
                        Matrix matrix = new Matrix();
                        // Each factor is the screen size over the bitmap size on that axis.
                        float f1 = ToastUtil.getScreenSize()[0] / bitmap.getWidth();
                        float f2 = ToastUtil.getScreenSize()[1] / bitmap.getHeight();
                        AppLog.logWarn("=====scaleX===" + f1 + "====scalseY===" + f2);
                        if (f1 > 0 || f2 > 0) {
                            // When the width factor is larger, each axis uses its own factor;
                            // otherwise both use the height factor, so factors 2 and 3 give a
                            // uniform scale of 3. The matrix affects drawing only when the
                            // ImageView uses the MATRIX scale type.
                            if (f1 > f2) {
                                matrix.setScale(f1, f2);
                            } else {
                                matrix.setScale(f2, f2);
                            }
                        }
                        personImage.setImageBitmap(bitmap);
                        personImage.setImageMatrix(matrix);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public static void sendMessageToServer(Context context, MessageInfo messageInfo, int chatType) {
        try {
            AppLog.logWarn("=====sendmessage===");
            String strContent = "";
            String strUuid = AppUtil.getUuid(context);

            String targetId = messageInfo.getReceiver();
            // Text and location send their content, and media with an httpUrl sends the URL. Media
            // without a URL goes to FileUploader and leaves strContent empty, so no request is
            // made here.
            switch (messageInfo.getType()) {
                case 1:
                    strContent = messageInfo.getContent();
                    break;
                case 2:
                case 3:
                case 4:
                    if (!StringUtil.isEmpty(messageInfo.getHttpUrl())) {
                        strContent = messageInfo.getHttpUrl();
                    } else {
                        FileUploader.create(context).uploadMessageFile(messageInfo, chatType);
                    }
                    break;
                case 5:
                    strContent = messageInfo.getContent();
                    break;
                default:
                    break;
            }
            String strType = "";
            // Chat type 2 is sent as "2", types 1 and 3 as "1", and others as "".
            switch (chatType) {
                case 2:
                    strType = "2";
                    break;
                case 1:
                    strType = "1";
                    break;
                case 3:
                    strType = "1";
                    break;
                default:
                    break;
            }
            if (!StringUtil.isEmpty(strContent)) {
                GdnxHttpApi.getInstance().sendMsg(context, strUuid, strType, targetId, messageInfo.getType() + "", strContent, new MessageInfoHandler(context, false, messageInfo));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 发送短信
     */
    public static void sendTextMessage(Context context, String content, int msgType, String receiver, String group, MessageInfo messageInfo) {

        try {
            // Empty content shows a toast asking for input instead of sending; errors are printed.
            if (!StringUtil.isEmpty(content) && content.length() > 0) {
                GdnxHttpApi.getInstance().sendSms(context, AppUtil.getUuid(context), msgType, receiver, group, content, new SendMessageHandler(context, false, context, messageInfo));
            } else {
                ToastUtil.showToast(context, "请输入要发送的内容");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @SuppressLint("NewApi")
    public static Object[] getVideoThumbnailAndDuration(Boolean isNetWorkPath, String path) {
        // Returns [frame Bitmap, duration in ms as Integer]. The frame is taken at 1000
        // microseconds, i.e. 1 ms. An empty path returns null, and a failure returns the array
        // with whatever was filled before it.
        Object[] retVal = new Object[2];
        MediaMetadataRetriever mmRetriver = null;
        try {
            if (!StringUtil.isEmpty(path)) {
                mmRetriver = new MediaMetadataRetriever();
                if (isNetWorkPath) {
                    mmRetriver.setDataSource(path, new HashMap<String, String>());
                } else {
                    FileInputStream inputFile = new FileInputStream(path);
                    mmRetriver.setDataSource(inputFile.getFD());
                }
                int durationTime = 0;
                String videoDurationTime = mmRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (videoDurationTime != null && !StringUtil.isEmpty(videoDurationTime)) {
                    durationTime = Integer.parseInt(videoDurationTime);
                }
                Bitmap bitmap = mmRetriver.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST);
                retVal[0] = bitmap;
                retVal[1] = durationTime;
            } else {
                return null;
            }
        } catch (NoSuchMethodError e1) {
            e1.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mmRetriver != null) {
                // The retriever is released in finally, on success and on failure alike.
                try { mmRetriver.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            }
        }
        return retVal;
    }

    public static int getChatId(String tag, int chatType) {
        int sid = 0;
        // Returns 0 when the chat is missing or the type gives an empty tag, where getChatIdByTag
        // returns -1.
        String tagStr = buildChatTag(tag, chatType);
        if (!StringUtil.isEmpty(tagStr)) {
            List<Chat> listChat = LitePal.where("tag=?", tagStr)
                    .find(Chat.class);
            if (listChat != null && listChat.size() > 0) {
                Chat chatInfo = listChat.get(0);
                if (chatInfo != null) {
                    return chatInfo.getId();
                }
            }
        }
        return sid;
    }

    public static int getUnreadMessageCount() {
        int unReadMsgNum = 0;
        try {
            // Sums isnew over chats with at least one unread: chats with 2 and 5 give 7. A failed
            // query is caught and 0 is returned.
            List<Chat> list = LitePal.where("isnew>=?", "1")
                    .find(Chat.class);
            if (list.size() > 0) {
                for (Chat lastMessage : list) {
                    int isNewNum = lastMessage.getIsnew();
                    unReadMsgNum += isNewNum;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return unReadMsgNum;
    }

    public static int getUnreadNoticeCount(Context context) {
        int unread_count = 0;
        // Each of the twelve preference flags adds at most 1, however many items lie behind it, so
        // the result ranges from 0 to 12.
        boolean isCompaginUpdate = SharePrefrenceUtil.getInstance(context).getBoolean("TAS");
        if (isCompaginUpdate) {
            unread_count++;
        }
        boolean isablumn_update = SharePrefrenceUtil.getInstance(context).getBoolean("ALB");
        if (isablumn_update) {
            unread_count++;
        }
        boolean isvideo_update = SharePrefrenceUtil.getInstance(context).getBoolean("VID");
        if (isvideo_update) {
            unread_count++;
        }
        boolean isblog_update = SharePrefrenceUtil.getInstance(context).getBoolean("BLO");
        if (isblog_update) {
            unread_count++;
        }
        boolean isfile_update = SharePrefrenceUtil.getInstance(context).getBoolean("FIL");
        if (isfile_update) {
            unread_count++;
        }
        boolean islive_update = SharePrefrenceUtil.getInstance(context).getBoolean("LIV");
        if (islive_update) {
            unread_count++;
        }
        boolean issms_update = SharePrefrenceUtil.getInstance(context).getBoolean("SMS");
        if (issms_update) {
            unread_count++;
        }
        boolean ishon_update = SharePrefrenceUtil.getInstance(context).getBoolean("HON");
        if (ishon_update) {
            unread_count++;
        }
        boolean isexa_update = SharePrefrenceUtil.getInstance(context).getBoolean("EXA");
        if (isexa_update) {
            unread_count++;
        }
        boolean isann_update = SharePrefrenceUtil.getInstance(context).getBoolean("ANN");
        if (isann_update) {
            unread_count++;
        }
        boolean ishom_update = SharePrefrenceUtil.getInstance(context).getBoolean("HOM");
        if (ishom_update) {
            unread_count++;
        }
        boolean isxjf_update = SharePrefrenceUtil.getInstance(context).getBoolean("XJF");
        if (isxjf_update) {
            unread_count++;
        }
        return unread_count;
    }

    public static int getAllUnreadCount(Context context) {
        int tota_unread_count = 0;
        try {
            // Adds unread chat messages and set notice flags; an exception returns 0.
            int msgCount = getUnreadMessageCount();
            int noticeCount = getUnreadNoticeCount(context);
            tota_unread_count = msgCount + noticeCount;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tota_unread_count;
    }
}
