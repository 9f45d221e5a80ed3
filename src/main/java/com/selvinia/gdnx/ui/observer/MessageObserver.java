/*
 * Callbacks through which MessageNotifier reports message, group, contact, transfer and file
 * events. The interface also extends MessageListener and SessionObserver, so implementers must
 * supply their methods as well.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;

import java.util.List;

public interface MessageObserver extends DataObserver, MessageListener, SessionObserver {

    void onGroupInfoChanged(Mygroup groupInfo);

    /**
     * May receive null, for example when messages were removed by sid rather than from a list.
     */
    void onMessagesDeleted(List<MessageInfo> listDeleteMessage);

    void onContactChanged(Contactinfo bean);

    void onMessageUpdated(MessageInfo message);

    void onChatCleared();

    void onTransferUpdated(String thread, String title, int sub_trans_type);

    void onAllRead();

    void onMessageAdded(MessageInfo message);

    void onFileSaved(String url);
}
