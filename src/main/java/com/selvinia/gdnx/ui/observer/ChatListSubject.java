/*
 * Keeps one shared notifier for the chat list. Its public methods first change the LitePal tables
 * for groups, chats and messages, then call dispatch with a type code and a payload, and dispatch
 * hands the payload to each registered ChatListObserver. Codes 8, 10, 11, 12 and 13 reach
 * onChatMessage, onChatStateChanged, onGroupRemoved, onListRefresh and onMessageRemoved; any other
 * code reaches no observer.
 */
package com.selvinia.gdnx.ui.observer;

import android.content.ContentValues;

import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

import org.litepal.LitePal;

public class ChatListSubject extends ObservableSubject {
	protected ChatListSubject() {}
	/**
	 * The holder class is loaded on the first getInstance call, so the instance is built lazily
	 * and only once under the JVM's class initialisation.
	 */
	private static class SingletonHolder {
		final static ChatListSubject INSTANCE = new ChatListSubject();
	}
	public static ChatListSubject getInstance() {
		return SingletonHolder.INSTANCE;
	}

	@Override
	public void dispatch(Object... params) {
		// params[0] must be an Integer, and params[1] must be of the class that code's branch
		// casts to, or a ClassCastException is thrown.
		int notifyType = (Integer) params[0];
		if (notifyType == 8) { // 聊天过程中的消息改状态
			if (observers != null) {
				MessageInfo message = (MessageInfo) params[1];
				// Observers of other DataObserver types are skipped.
				for (DataObserver observer : observers) {
					if (observer instanceof ChatListObserver) {
						((ChatListObserver) observer).onChatMessage(message);
					}
				}
			}
		} else if (notifyType == 10) {
			if (observers != null) {
				String gid = (String) params[1];
				for (DataObserver observer : observers) {
					if (observer instanceof ChatListObserver) {
						((ChatListObserver) observer).onChatStateChanged(gid);
					}
				}
			}
		} else if (notifyType == 11) {
			if (observers != null) {
				Mygroup group = (Mygroup) params[1];
				for (DataObserver observer : observers) {
					if (observer instanceof ChatListObserver) {
						((ChatListObserver) observer).onGroupRemoved(group);
					}
				}
			}
		} else if (notifyType == 12) { // 刷新群组列表
			if (observers != null) {
				for (DataObserver observer : observers) {
					if (observer instanceof ChatListObserver) {
						((ChatListObserver) observer).onListRefresh();
					}
				}
			}
		} else if (notifyType==13){
			if (observers != null) {
				MessageInfo message = (MessageInfo) params[1];
				for (DataObserver observer : observers) {
					if (observer instanceof ChatListObserver) {
						((ChatListObserver) observer).onMessageRemoved(message);
					}
				}
			}
		}
	}

	/**
	 * An empty gid deletes nothing and sends no notice; otherwise notice 10 is sent even when the
	 * group had no chat.
	 */
	public synchronized void deleteGroup(String gid) {
		if (!StringUtil.isEmpty(gid)) {
			// 删除群组信息表
			LitePal.deleteAll(Mygroup.class, "gid=?", gid);
			// 删除该群的会话及其消息（2 为群聊类型）
			String tag = ChatMessageUtil.buildChatTag(gid,
					2);
			// The chat is found by a tag built from the gid with chat type 2, and only the first
			// match is removed.
			List<Chat> listChat = LitePal.where("tag=?", tag).find(Chat.class);
			if (listChat != null && listChat.size() > 0) {
				Chat chat = listChat.get(0);
				if (chat != null) {
					// Messages point to their chat through sid, which holds the chat's id as text.
					LitePal.deleteAll(MessageInfo.class, "sid=?", ""+chat.getId());
					LitePal.delete(Chat.class, chat.getId());
				}
			}
			dispatch(10, gid);
		}
	}

	/**
	 * 更改群名，并同步更新对应会话的标题
	 */
	public synchronized void updateGroup(Mygroup group) {
		if (group != null) {
			ContentValues values=new ContentValues();
			// Only the name column changes; other group fields in the object are not written.
			values.put("name", group.getName());
			// 更新Mygroup
			LitePal.updateAll(Mygroup.class, values, "gid=?", group.getGid());
			
			// 更新会话标题
			Chat chat = ChatMessageUtil.findChat(group.getGid(),
					2);
			// A group without a chat gets only its group row renamed.
			if (chat != null) {
				ChatMessageUtil.updateChatTitle(group.getName(), chat.getId());
			}
			dispatch(11, group);
		}
	}

	public synchronized void notifyGroupsRefreshed() {
		dispatch(12);
	}

	public synchronized void notifyTargetUpdated(String id) {
		dispatch(19, id);
	}

	public synchronized void markMessageFailed(MessageInfo msg) {
		if (msg != null) {
			// The passed object is changed as well, so observers receive it with the new status.
			msg.setStatus(-1);
			ContentValues values = new ContentValues();
			values.put("status", msg.getStatus());
			LitePal.update(MessageInfo.class, values, msg.getId());
			dispatch(8, msg);
		}
	}

	public synchronized void markMessageSent(MessageInfo msg) {
		if (msg != null) {
			msg.setStatus(1);
			ContentValues values = new ContentValues();
			values.put("status", msg.getStatus());
			LitePal.update(MessageInfo.class, values, msg.getId());
			dispatch(13, msg);
		}
	}
}
