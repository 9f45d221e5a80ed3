/*
 * Writes chat-related changes to the LitePal tables and broadcasts them to ChatObserver instances,
 * through a shared instance returned by getInstance. Several public methods first change Chat,
 * Mygroup or Contactinfo rows. Each then calls dispatch with an integer code followed by its data.
 * dispatch reads the code from the first argument, casts the remaining arguments for that code,
 * and calls one callback on each registered observer that implements ChatObserver. Code 1 reaches
 * onChatChanged, 9 onChatStickChanged, 27 onGroupChanged and 30 onRecordsReset. The callbacks run
 * synchronously on the caller's thread.
 */
package com.selvinia.gdnx.ui.observer;

import android.content.ContentValues;
import android.content.Context;

import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

import java.util.ArrayList;

import org.litepal.LitePal;

//聊天状态变化
public class ChatSubject extends ObservableSubject {

    private ChatSubject() {
    }

    /**
     * Lazy holder: the instance is built on the first getInstance call.
     */
    private static class SingletonHolder {
        static final ChatSubject INSTANCE = new ChatSubject();
    }

    public static ChatSubject getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void deleteChat(Context context,Chat chat) {
        // The Chat row with this id is removed before notifying, so observers that reload chats no
        // longer find it; the in-memory chat object is still passed on.
        LitePal.delete(Chat.class, chat.getId());
        dispatch(1,chat);
    }

    public synchronized void clearChatLastContent(Context context,Chat chat) {
        ContentValues values = new ContentValues();
        // Only the lastContent column changes, to an empty string; the row's other columns keep
        // their values.
        values.put("lastContent","");
        // The id is appended to an empty string because LitePal's where arguments are strings.
        LitePal.updateAll(Chat.class,values,"id=?",chat.getId()+"");
        dispatch(1,chat);
    }

    public synchronized void removeChatRecord(Context context,Chat chat)  {
        // The clearing is handed to ChatMessageUtil by chat id; observers then get the same chat
        // object through onChatChanged.
        ChatMessageUtil.clearChatLastContent(chat.getId());
        dispatch(1,chat);
    }

    public synchronized void notifyChatChanged(Chat chat) {
        dispatch(1,chat);
    }

    public void notifyChatUpdated(Chat chat){
        dispatch(1,chat);
    }
    public void notifyRecordsReset(){
        dispatch(30);
    }

    public synchronized void notifyGroupChanged(Mygroup mygroupBean) {
        dispatch(27,mygroupBean);
    }
    public synchronized void notifyChatWithContact(Chat tempChatBean,Contactinfo contactinfoBean,Context context)  {
        dispatch(1,tempChatBean);
    }

    public synchronized void clearAllChats(Context context)  {
        LitePal.deleteAll(Chat.class);
        // Only the code is passed, so case 1 in dispatch finds no chat and calls no onChatChanged.
        dispatch(1);
    }

    public void notifyContactChanged(Contactinfo contactinfoBean) {
        dispatch(2,contactinfoBean);
    }

    public void notifyChatIdChanged(String oldId) {
        dispatch(8,oldId);
    }

    public void updateChatStick(int oldStick, int sid,String targetId,boolean isGroup){
        ContentValues contentValues = new ContentValues();
        contentValues.put("stick",oldStick);
        // A positive sid overrides the isGroup and targetId arguments with values that
        // ChatMessageUtil derives from that chat; with sid 0 or less, the caller's values are
        // used.
        if(sid>0){
            isGroup = ChatMessageUtil.isGroupChat(sid);
            targetId = ChatMessageUtil.getChatTargetId(sid);
        }
        // A group updates the Mygroup row matched by gid, any other chat the Contactinfo row
        // matched by ccid; if the lookup finds nothing, that table is left alone.
        if(isGroup){
            Mygroup mygroup = ChatMessageUtil.findGroupByGid(targetId);
            if(mygroup!=null){
                LitePal.updateAll(Mygroup.class,contentValues,"gid=?",mygroup.getGid());
            }

        }else{
            Contactinfo contactinfo = ChatMessageUtil.findContactByCcid(targetId);
            if(contactinfo!=null){
                LitePal.updateAll(Contactinfo.class,contentValues,"ccid=?",contactinfo.getCcid());
            }
        }
        // The Chat row's stick column is updated only when sid is positive and LitePal finds a row
        // with that id.
        if(sid>0){
            Chat chat = LitePal.find(Chat.class, sid);
            if(chat!=null){
                LitePal.update(Chat.class,contentValues,sid);
            }
        }
        // Observers receive oldStick and sid as the two onChatStickChanged arguments; for example
        // updateChatStick(1, 7, ...) ends in onChatStickChanged(1, 7).
        dispatch(9,oldStick,sid);
    }

///////////////////////////////////////////////////////////////////////////
// ObservableSubject
///////////////////////////////////////////////////////////////////////////
    @Override
    public void dispatch(Object... objs) {
        // objs[0] must be a boxed int; an empty array or a first element of another type makes
        // this line throw.
        int notifyType = (int) objs[0];
        ArrayList<DataObserver> tempObservers;
        switch (notifyType){
            case 1:{
                Chat chatBean=null;
                // the chat argument is optional, e.g. when all chats were cleared
                if (objs.length>1&&objs[1]!=null&&objs[1] instanceof Chat){
                    chatBean = (Chat) objs[1];
                }
                tempObservers = observers;
                if(tempObservers!=null){
                    for(DataObserver observer:tempObservers){
                        if(observer instanceof ChatObserver){
                            ChatObserver recordDataObserver = (ChatObserver)observer;
                            // When no chat was passed, the observers are iterated but none is
                            // called.
                            if(chatBean!=null){
                                recordDataObserver.onChatChanged(chatBean);
                            }

                        }
                    }
                }
                break;
            }
            case 9:{
                if(observers!=null){
                    // Code 9 needs two ints after the code; updateChatStick supplies both.
                    int oldStick = (int) objs[1];
                    int newStick = (int) objs[2];
                    for(DataObserver observer:observers){
                        if(observer instanceof ChatObserver){
                            ChatObserver recordDataObserver = (ChatObserver)observer;
                            recordDataObserver.onChatStickChanged(oldStick,newStick);
                        }
                    }
                }
                break;
            }
            case 30:{
                tempObservers = observers;
                if(tempObservers!=null){
                    for(DataObserver observer:tempObservers){
                        if(observer instanceof ChatObserver){
                            ChatObserver recordDataObserver = (ChatObserver)observer;
                            recordDataObserver.onRecordsReset();
                        }
                    }
                }
                break;
            }
            case 27:{
                tempObservers = observers;
                if(tempObservers!=null){
                    Mygroup myGroup = (Mygroup) objs[1];
                    for(DataObserver observer:tempObservers){
                        if(observer instanceof ChatObserver){
                            ChatObserver recordDataObserver = (ChatObserver)observer;
                            recordDataObserver.onGroupChanged(myGroup);
                        }
                    }
                }
                break;
            }
        }
    }

}
