/*
 * Connects to live chat when clicked. It builds a "login" LiveChatSend with a fixed room id and
 * class label, role 1, and the current user's ccid, name and face URL. The manager is then asked
 * to connect, with a LiveChatLoginListener receiving the result.
 */
package com.selvinia.gdnx.ui.fragment;

import android.view.View;

import com.selvinia.gdnx.bean.LiveChatSend;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.chat.ChatSocketManager;
import com.selvinia.gdnx.util.AppUtil;

class LiveChatLoginClickListener implements View.OnClickListener {

    final PersonFragment fragment;

    LiveChatLoginClickListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        LiveChatSend chatSend = new LiveChatSend();
        chatSend.setType("login");
        chatSend.setRoom_id("58ad1fdc528c0e0021000029");

        String ccid = AppUtil.getCcid(fragment.getActivity());
        chatSend.setClient_ccid(ccid);
        // getName and getUrl are called on the result directly, so the contact info must exist for
        // the stored ccid.
        Contactinfo contactinfo = AppUtil.getContactInfo(fragment.getActivity(), ccid);
        chatSend.setClient_name(contactinfo.getName());
        chatSend.setClient_role(1);
        chatSend.setClient_class("三年级三班");
        chatSend.setClient_face(contactinfo.getUrl());

        // Connecting and sending the login payload both go through the ChatSocketManager
        // singleton. The outcome arrives asynchronously in the listener.
        ChatSocketManager.getInstance().connect(chatSend, new LiveChatLoginListener(this));

    }


}
