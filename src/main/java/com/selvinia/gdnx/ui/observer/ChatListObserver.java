package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;

/**
 * Implement this for object which observer for data changes.
 */
public interface ChatListObserver extends DataObserver {

	/**
	 * Receives a single MessageInfo, named chat.
	 */
	void onMessageRemoved(MessageInfo chat);

	void onChatStateChanged(String state);

	void onListRefresh();

	void onGroupRemoved(Mygroup bean);

	void onChatMessage(MessageInfo message);


}
