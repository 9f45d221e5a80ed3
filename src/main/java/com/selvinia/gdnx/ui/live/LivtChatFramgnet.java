/*
 * Chat tab of the live player. When its data is initialised it reads the LiveBean from its
 * arguments and logs into the bean's chat room through ChatSocketManager, passing a
 * ChatMessageCallback. Received messages are appended through appendChatMessage, which adds them
 * to the list adapter and scrolls to the end.
 */
package com.selvinia.gdnx.ui.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.LiveChatRec;
import com.selvinia.gdnx.bean.LiveChatSend;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.LiveBean;
import com.selvinia.gdnx.chat.ChatSocketManager;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.LiveChatAdapter;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.image.ImageUtils;

/**
 * 聊天tab
 * 
 */
public class LivtChatFramgnet extends BaseFragment {

	static final int MSG_CHAT_MESSAGE = 0x2714;
	
	WeakRefHandler handler = new ChatMessageHandler(this, getContext());
	
	private ListView chatListView;
	private LiveBean liveBean;
	
	private LiveChatAdapter chatAdapter;
	
	@Override
	public void findViews() {
		chatListView = (ListView) rootView.findViewById(R.id.listview_chat);
		chatAdapter = new LiveChatAdapter(getActivity());
		chatListView.setAdapter(chatAdapter);
	}

	@Override
	public void initListeners() {
		
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The bean comes from the "live_bean" argument that the activity sets.
		liveBean = (LiveBean) getArguments().getSerializable("live_bean");
		sendLoginMessage();
	}

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_live_chat, null);
	}
	
	private void sendLoginMessage() {
		// Builds a "login" message for the bean's room from the local user's ccid, name, role,
		// class and avatar.
		LiveChatSend msgSend = new LiveChatSend();
		msgSend.setType("login");
		msgSend.setRoom_id(liveBean.getLid());
		
		String ccid = AppUtil.getCcid(getContext());
		msgSend.setClient_ccid(ccid);
		Contactinfo contactinfo = AppUtil.getContactInfo(getContext(), ccid);
		// Without contact info for the ccid, no connection is made at all.
		if (contactinfo == null) {
			return;
		}
		msgSend.setClient_name(contactinfo.getName());
		// Type-2 users log in with role 2, and all other users with role 1.
		if (AppUtil.isType2User(getContext())) {
			msgSend.setClient_role(2);
		} else {
			msgSend.setClient_role(1);
		}
		msgSend.setClient_class(liveBean.getOrgname());
		// The avatar is the contact thumbnail URL for the ccid, requested at size 50.
		String photo = ImageUtils.getContactThumbUrl(ccid, 50);
		msgSend.setClient_face(photo);
		ChatSocketManager.getInstance().connect(msgSend, new ChatMessageCallback(this));
	}
	
	/**
	 * 添加聊天消息
	 */
	void appendChatMessage(LiveChatRec recBean) {
		chatAdapter.addMessage(recBean);
		// Selecting the position equal to the item count scrolls the list to its last row.
		chatListView.setSelection(chatAdapter.getCount());
	}
	
}
