/*
 * Background thread that restores the current user's chats and messages from JSON text read
 * through FileUtils into the LitePal tables. Each kind is restored only when its local table is
 * empty, which keeps existing rows from being duplicated.
 */
package com.selvinia.gdnx.util;

import android.content.Context;

import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

import org.litepal.LitePal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

final class SdCardRestoreThread extends Thread{
	final Context context;
	SdCardRestoreThread(Context context){
		this.context=context;
	}
	@Override
	public void run() {
		super.run();
		try {
			SharePrefrenceUtil.getInstance(context);
			String ccid= AppUtil.getCcid(context);
			// Both files are read before either is parsed, so a failure while reading either one
			// stops the whole restore.
			String strChatDataSDCard= FileUtils.readChats(ccid);
			String strMessageDataSDcard=FileUtils.readMessages(ccid);
			if(!StringUtil.isEmpty(strChatDataSDCard)){
				List<Chat> chatInfos = LitePal.findAll(Chat.class);
				List<Chat> listChat = null;
				// The JSON is parsed even when the table already has rows; the result is then
				// unused.
				listChat = new Gson().fromJson(strChatDataSDCard, new TypeToken<List<Chat>>() {}.getType());
				if(chatInfos==null ||chatInfos.size()<=0)//数据库chat表为空时才复制找回的数据，保证数据不会重复
					AppUtil.copyChats(listChat);
			}
			if(!StringUtil.isEmpty(strMessageDataSDcard)){
				List<MessageInfo> messageInfos = LitePal.findAll(MessageInfo.class);
				List<MessageInfo> listMessage = new Gson().fromJson(strMessageDataSDcard, new TypeToken<List<MessageInfo>>() {}.getType());
				if(messageInfos==null ||messageInfos.size()<=0) {//数据库message表为空时才复制找回的数据，保证数据不会重复
					// The size check guards only the log line; saveMessagesAsync is still called
					// when the parsed list is null or empty.
					if (listMessage != null && listMessage.size()>0)
						AppLog.logWarnTagged("=message size:", listMessage.size() + "");
					AppUtil.saveMessagesAsync(context,listMessage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
