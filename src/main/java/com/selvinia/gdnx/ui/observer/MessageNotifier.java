/*
 * Broadcasts chat message events from one shared instance to registered observers that implement
 * MessageObserver, after writing any related change to the LitePal database. Each public method
 * passes an integer notify type and its payload to dispatch, which casts the payload and calls one
 * MessageObserver callback per type. Unknown types do nothing. A Context is kept as shared state:
 * notifyMessageAdded stores it before dispatching, and forwardMessage later uses it to pass
 * messages whose send type is 1 to ChatMessageUtil.notifyMessage.
 */
package com.selvinia.gdnx.ui.observer;

import android.content.ContentValues;
import android.content.Context;

import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class MessageNotifier extends ObservableSubject {

    /**
     * Set only by notifyMessageAdded and read by forwardMessage, so it holds the context of the
     * most recently added message.
     */
    Context context;

    /**
     * Written by forChat. Being static, one value is shared by every caller of the singleton and
     * is replaced on each call.
     */
    static int chatId;

    public static MessageNotifier getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Stores the id and returns the same shared instance that getInstance returns.
     */
    public static MessageNotifier forChat(int chatId) {
        MessageNotifier.chatId = chatId;
        return SingletonHolder.instance;
    }

    private MessageNotifier() {

    }

    public synchronized void notifyMessagesDeleted(List<MessageInfo> listDeleteMessage) {
        dispatch(4, listDeleteMessage);
    }

    public synchronized void notifyGroupChanged(Mygroup groupInfo) {
        dispatch(24, groupInfo);
    }

    /**
     * Three payload values follow the type; sub_trans_type is boxed here and unboxed in dispatch.
     */
    public synchronized void notifyTransfer(String thread, String title, int sub_trans_type) {
        dispatch(15,
                thread, title, sub_trans_type);
    }

    public synchronized void notifyContactChanged(Contactinfo contactinfo) {
        dispatch(16, contactinfo);
    }


    /**
     * Removes every stored message with this sid, then broadcasts type 4 with a null payload.
     * Observers therefore get onMessagesDeleted(null), not the removed rows. The int sid is turned
     * into a string for the LitePal condition argument.
     */
    public synchronized void deleteBySid(int sid, Context context) {
        LitePal.deleteAll(MessageInfo.class, "sid=?", sid + "");
        dispatch(4, null);
    }

    /**
     * The context must be stored before dispatch, because the type-3 case ends by calling
     * forwardMessage, which reads it.
     */
    public synchronized void notifyMessageAdded(Context context, MessageInfo msg) {
        this.context = context;
        dispatch(3, msg);

    }

    /**
     * Dispatches with only the type, so params holds one element; the type-29 case reads nothing
     * more.
     */
    public void notifyAllRead() {
        dispatch(29);
    }

    /**
     * Writes the message's status and, depending on its type, a file path into its database row,
     * found by id. The path is the absolute path of the file that FileCache.getSidUrlFile returns
     * for the message's sid and HTTP URL. Types 2 and 4 also store mediaDuration and put the path
     * in content. Types 3 and 5 store the path as largePath, and any other type stores status
     * only. For example, a type-5 message saves status and largePath. With isNotify false the row
     * changes silently; a null message does nothing.
     */
    public synchronized void updateMessageFile(MessageInfo message, Context context, boolean isNotify) {
        if (message != null) {
            ContentValues values = new ContentValues();
            FileCache fileCache = new FileCache(context);
            String path = fileCache.getSidUrlFile(message.getSid(), message.getHttpUrl()).getAbsolutePath();
            values.put("status", message.getStatus());
            switch (message.getType()) {
                case 2:
                case 4:
                    values.put("mediaDuration", message.getMediaDuration());
                    values.put("content", path);
                    break;
                case 3:
                case 5:
                    values.put("largePath", path);
                    break;
            }
            LitePal.update(MessageInfo.class, values, message.getId());
            if (isNotify) {
                dispatch(6, message);
            }
        }

    }


    public synchronized void notifyChatCleared(Context context) {
        dispatch(26);
    }

    /**
     * Writes the path to the group's background column or to the contact's chatbackground column,
     * matched by gid or ccid. Type 25 is dispatched with the path even when no group or contact
     * matches, and observers receive it through onFileSaved.
     */
    public void updateBackground(String path, String targetId, boolean isGroup) {
        ContentValues values = new ContentValues();
        if (isGroup) {
            Mygroup groupData = ChatMessageUtil.findGroupByGid(targetId);
            if (groupData != null) {
                values.put("background", path);
                LitePal.updateAll(Mygroup.class, values, "gid=?", groupData.getGid());
            }
        } else {
            Contactinfo contactInfo = ChatMessageUtil.findContactByCcid(targetId);
            if (contactInfo != null) {
                values.put("chatbackground", path);
                LitePal.updateAll(Contactinfo.class, values, "ccid=?", contactInfo.getCcid());
            }
        }
        dispatch(25, path);
    }

    @Override
    public void dispatch(Object... params) {
        int notifyType = (Integer) params[0];
        switch (notifyType) {
            case 3:
                MessageInfo message = (MessageInfo) params[1];
                // A null message skips both the observers and forwardMessage. Otherwise forwarding
                // still runs when no observers are registered.
                if (message != null) {
                    ArrayList<DataObserver> observers = this.observers;
                    if (observers != null) {
                        for (DataObserver observer : observers) {
                            if (observer instanceof MessageObserver) {
                                MessageObserver messageDataObserver = (MessageObserver) observer;
                                messageDataObserver.onMessageAdded(message);
                            }
                        }
                    }
                    // Runs only after every observer has seen the message.
                    forwardMessage(message);
                }
                break;

            case 4:
                ArrayList<DataObserver> observers = this.observers;
                if (observers != null) {
                    List<MessageInfo> listMessage = null;
                    // Anything that is not a List, including the null sent by deleteBySid, reaches
                    // observers as a null list.
                    if (params[1] != null && params[1] instanceof List) {
                        listMessage = (List<MessageInfo>) params[1];
                    }
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof MessageObserver) {
                            MessageObserver messageDataObserver = (MessageObserver) observer;
                            messageDataObserver.onMessagesDeleted(listMessage);
                        }
                    }
                }
                break;

            case 6:
                observers = this.observers;
                if (observers != null) {
                    message = (MessageInfo) params[1];
                    for (DataObserver observer : observers) {
                        if (observer instanceof MessageObserver) {
                            MessageObserver messagedDataObserver = (MessageObserver) observer;
                            messagedDataObserver.onMessageUpdated(message);
                        }
                    }
                }
                break;

            case 29:
                observers = this.observers;
                if (observers != null) {
                    for (DataObserver observer : observers) {
                        if (observer instanceof MessageObserver) {
                            MessageObserver messagedDataObserver = (MessageObserver) observer;
                            messagedDataObserver.onAllRead();
                        }
                    }
                }
                break;

            case 25:
                observers = this.observers;
                if (observers != null) {
                    String filePath = (String) params[1];
                    for (DataObserver observer : observers) {
                        if (observer instanceof MessageObserver) {
                            MessageObserver messagedDataObserver = (MessageObserver) observer;
                            messagedDataObserver.onFileSaved(filePath);
                        }
                    }
                }
                break;

            case 16:
                observers = this.observers;
                if (observers != null) {
                    Contactinfo contactinfo = (Contactinfo) params[1];
                    for (DataObserver observer : observers) {
                        if (observer instanceof MessageObserver) {
                            MessageObserver messagedDataObserver = (MessageObserver) observer;
                            messagedDataObserver.onContactChanged(contactinfo);
                        }
                    }
                }
                break;

            case 15:
                if (this.observers != null) {
                    String thread = (String) params[1];
                    String title = (String) params[2];
                    // The Integer in params[3] is unboxed here.
                    int sub_trans_type = (int) params[3];
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof MessageObserver) {
                            MessageObserver messagedDataObserver = (MessageObserver) observer;
                            messagedDataObserver.onTransferUpdated(thread, title, sub_trans_type);
                        }
                    }
                }
                break;
            case 26:
                observers = this.observers;
                if (observers != null) {
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof MessageObserver) {
                            MessageObserver messagedDataObserver = (MessageObserver) observer;
                            messagedDataObserver.onChatCleared();
                        }
                    }
                }
                break;
            case 24:
                observers = this.observers;
                if (observers != null) {
                    Mygroup groupInfo = (Mygroup) params[1];
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof MessageObserver) {
                            MessageObserver messagedDataObserver = (MessageObserver) observer;
                            messagedDataObserver.onGroupInfoChanged(groupInfo);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Only messages with send type 1 are forwarded. The Chat row is looked up by a primary key
     * equal to the message's sid, and nothing is sent when that row is absent. The chat's type and
     * the stored context go to ChatMessageUtil.notifyMessage.
     */
    private void forwardMessage(MessageInfo message) {
        if (message.getMsgSendType() == 1) {
            Chat chat = LitePal.find(Chat.class, message.getSid());
            if (chat != null)
                ChatMessageUtil.notifyMessage(context, message, chat.getType());
        }
    }

    /**
     * Builds the instance lazily, on the first call to getInstance or forChat.
     */
    private static class SingletonHolder {
        static final MessageNotifier instance = new MessageNotifier();
    }


}
