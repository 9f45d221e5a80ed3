/*
 * Background thread that copies each MessageInfo in a raw list into a new MessageInfo and saves
 * the copy. Before saving, it sets the copy's session id from ChatMessageUtil, looking up either
 * the other party of a one-to-one chat or the group. The current user's ccid is read once per run
 * and shared by every message in the list.
 */
package com.selvinia.gdnx.util;

import android.content.Context;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

final class MessageSaveThread extends Thread{
    final List messages;
    final Context context;
    MessageSaveThread(List messages, Context context){
                this.messages=messages;
                this.context=context;
            }
    @Override
    public void run() {
        super.run();
        // A null or empty list saves nothing.
        if(messages!=null && messages.size()>0) {
            String ccid= AppUtil.getCcid(context);
            for (Object obj : messages) {
                // Elements are cast without a check, so the list must hold only MessageInfo
                // objects or null; null elements are skipped.
                MessageInfo msg = (MessageInfo) obj;
                if (msg != null) {
                    MessageInfo httpMessage = new MessageInfo();
                    httpMessage.setContent(msg.getContent());
                    httpMessage.setGid(msg.getGid());
                    httpMessage.setGname(msg.getGname());
                    httpMessage.setHttpUrl(msg.getHttpUrl());
                    httpMessage.setId(msg.getId());
                    httpMessage.setInvalidMicrovideo(msg.isInvalidMicrovideo());
                    httpMessage.setIsread(msg.getIsread());
                    httpMessage.setLargePath(msg.getLargePath());
                    httpMessage.setMediaDuration(msg.getMediaDuration());
                    httpMessage.setMsgSendType(msg.getMsgSendType());
                    httpMessage.setReceiver(msg.getReceiver());
                    httpMessage.setSendername(msg.getSendername());
                    httpMessage.setSender(msg.getSender());
                    httpMessage.setSendtime(msg.getSendtime());
                    int sid=-1;
                    // A gid that is empty or "0" marks a one-to-one chat, looked up with type 1;
                    // any other gid is a group, looked up with type 2.
                    if (StringUtil.isEmpty(msg.getGid()) || msg.getGid().equals("0")) {
                        String targetccid;
                        // The other party is the sender unless the sender is the current user or
                        // ccid is empty. For example, with ccid "A", sender "B" and receiver "A",
                        // the target is "B".
                        if (!StringUtil.isEmpty(ccid) && !ccid.equals(httpMessage.getSender())) {//对方的userId
                            targetccid = httpMessage.getSender();
                        } else {
                            targetccid = httpMessage.getReceiver();
                        }
                        sid = ChatMessageUtil.getChatId(targetccid, 1);
                    } else {//优先群组
                        sid= ChatMessageUtil.getChatId(httpMessage.getGid(), 2);
                    }
                    // Both branches above assign sid, so the initial -1 is always replaced; a
                    // result of 0 or less keeps the sid the message already carried.
                    if(sid>0)
                        httpMessage.setSid(sid);//查到会话id时以其为准
                    else
                        httpMessage.setSid(msg.getSid());
                    httpMessage.setStatus(msg.getStatus());
                    httpMessage.setType(msg.getType());
                    httpMessage.save();
                }
            }
        }
    }
}
