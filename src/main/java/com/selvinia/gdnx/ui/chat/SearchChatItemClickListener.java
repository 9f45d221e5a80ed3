/*
 * Opens the group chat screen for a tapped search result. It looks up the stored chat with the
 * result's id and type 2, then passes that chat's id as sid and the result's id as targetId.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.SearchBean;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

/**
 * 搜索消息群列表点击事件
 * 
 * 
 */
class SearchChatItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	SearchChatItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SearchBean bean = (SearchBean) parent.getAdapter().getItem(position);
		Chat chat = ChatMessageUtil.findChat(bean.getId(), 2);
		if (chat == null) {
			// With no stored chat a new Chat is used, so the screen still opens and sid carries
			// whatever id a fresh Chat reports.
			chat = new Chat();
		}
		Intent intent = new Intent(activity, GroupChatMessageActivty.class)
				.putExtra("sid", chat.getId()).putExtra(
						"targetId", bean.getId());
		activity.startActivity(intent);
	}

}
