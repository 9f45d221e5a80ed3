/*
 * Searches one conversation's stored messages for a keyword in the background and fills the
 * activity's results. doInBackground maps searchType to a chat type and finds the chat for
 * searchBean's id. It then matches message content with LIKE and builds one SearchBean per match.
 * onPostExecute updates the adapter and summary only when the list is non-empty.
 */
package com.selvinia.gdnx.ui.chat;

import android.os.AsyncTask;

import com.selvinia.gdnx.bean.SearchBean;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

class SearchMessageTask extends AsyncTask<Void, Void, Void> {

	final SearchMessageActivity activity;

	SearchMessageTask(SearchMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// searchType 3, 4 and 5 map to chat types 1, 2 and 3; the switch on chat.getType below
		// maps back the same way.
		int messageType = 0;
		if (activity.searchType == 3) {
			messageType = 1;
		} else if (activity.searchType == 5) {
			messageType = 3;
		} else if (activity.searchType == 4) {
			messageType = 2;
		}
		if (activity.searchType == 3
				|| activity.searchType == 4
				|| activity.searchType == 5) {
			String keyword = activity.keyword;
			if (!StringUtil.isEmpty(keyword)) {
				Chat chat = ChatMessageUtil.findChat(activity.searchBean
						.getId(), messageType);
				if (chat == null) {
					// No stored chat, or an empty keyword, leaves results as they were.
					return null;
				}
				keyword = AppUtil.escapeLikeKeyword(keyword);
				activity.searchContent = "content like ? escape '/' and sid="
						+ chat.getId() + " and type ==1";
				List<MessageInfo> listMessageInfo = LitePal.where(
						activity.searchContent, "%" + keyword + "%").find(
						MessageInfo.class);
				// results is reset before matching, so a search with no hits leaves an empty list
				// and the screen keeps its old rows.
				activity.results = new ArrayList<SearchBean>();
				if (listMessageInfo != null && listMessageInfo.size() > 0) {
					for (MessageInfo message : listMessageInfo) {
						SearchBean bean = new SearchBean();
						int sid = message.getSid();
						bean.setId("" + sid);
						if (chat != null) {
							bean.setName(chat.getTitle());
						}
						bean.setChildId("" + message.getId());
						bean.setContent(message.getContent());
						// This second setId replaces the sid set above, so each result carries
						// searchBean's id.
						bean.setId(activity.searchBean.getId());
						switch (chat.getType()) {
						case 1:
							bean.setType(3);
							break;
						case 2:
							bean.setType(4);
							break;
						case 3:
							bean.setType(5);
							break;
						default:
							break;
						}
						activity.results.add(bean);
					}
					// Gives text such as 共5条与"hi"相关的消息, meaning five related messages.
					activity.selectedKeyword = "共" + activity.results.size()
							+ "条与\"" + activity.keyword + "\"相关的消息";
					AppLog.logWarn("====message get===");
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		AppLog.logWarn("====message refresh===");
		if(activity.results != null && activity.results.size() > 0){
			activity.adapter.updateData(activity.results, activity.keyword);
			activity.resultText.setText(activity.selectedKeyword);
		}
		
	}

}
