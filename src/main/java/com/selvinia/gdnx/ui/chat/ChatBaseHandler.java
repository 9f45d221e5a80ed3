/*
 * Handles messages posted to the chat screen and maps each what code to an action on the owning
 * ChatBaseActivity. Those actions are refreshing or positioning the message list, starting image
 * compression, sending image messages, forwarding a message, or showing a low-storage toast. The
 * list cases also clear the loading text. Case 10001 posts a ChatBaseScrollRunnable, which reaches
 * the activity's highlight fields through this handler's chatActivity field. Unknown codes are
 * ignored.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ImageTaskParam;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.adapter.MessageWrapper;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.List;

class ChatBaseHandler extends WeakRefHandler {

	final ChatBaseActivity chatActivity;

	ChatBaseHandler(ChatBaseActivity chatActivity, Context context) {
		super(context);
		this.chatActivity = chatActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 10000 refreshes the list without moving its position.
		case 10000:
			if (chatActivity.chatAdapter != null) {
				chatActivity.chatAdapter.notifyDataSetChanged();
			}
			chatActivity.setLoadingText("");
			break;
		case 10001:
			if (chatActivity.chatAdapter != null) {
				// 更新消息列表
				chatActivity.chatAdapter.notifyDataSetChanged();
				// The scroll waits 200 ms so the refresh has been applied before the runnable
				// selects a row.
				postDelayed(new ChatBaseScrollRunnable(this), 200);
			}
			chatActivity.setLoadingText("");
			break;
		case 10002:
			chatActivity.setLoadingText("");
			if (chatActivity.chatAdapter != null) {
				chatActivity.chatAdapter.notifyDataSetChanged();
				// Selects count minus previousCount: with 50 rows and previousCount 20, the list
				// lands on row 30.
				chatActivity.messageListView.setSelection(chatActivity.chatAdapter
						.getCount()
						- chatActivity.previousCount);
			}
			break;
		case 10014:
			chatActivity.sendImagesCompressed(chatActivity.selectedMedia);
			break;
		case 10004:
			// 发送图片消息
			List<ImageTaskParam> imageParams = (List<ImageTaskParam>) msg.obj;
			// msg.obj must be a List of ImageTaskParam. Null entries and messages that fail to be
			// created are skipped, and what remains goes out in one sendMessages call, even when
			// the list is empty.
			if (imageParams != null && imageParams.size() > 0) {
				ArrayList<MessageInfo> listImageMessage = new ArrayList<MessageInfo>();
				MessageInfo imageMessage = null;
				for (ImageTaskParam param : imageParams) {
					if (param != null) {
						imageMessage = chatActivity.createTextMessage(param.imagePath, param.bigPath);
						if (imageMessage != null) {
							listImageMessage.add(imageMessage);
						}
					}
				}
				XwgService.getInstance().sendMessages(listImageMessage, chatActivity.messageType);
			}
			break;
		case 10011:
			// msg.obj must be a MessageWrapper; if the wrapper or its message is missing, nothing
			// is forwarded.
			MessageWrapper wrapper = (MessageWrapper) msg.obj;
			if (wrapper != null && wrapper.message != null) {
				chatActivity.forwardMessage(wrapper.type, wrapper.message);
			}
			break;
		case 10010: // 提示内存空间不足
			ToastUtil.showToast(chatActivity.getApplicationContext(), chatActivity
					.getResources().getString(R.string.str_no_memory_space));
			break;
		}
	}

}
