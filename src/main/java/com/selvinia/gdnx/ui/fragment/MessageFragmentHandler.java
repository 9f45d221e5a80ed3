/*
 * Applies chat-list and message-sync events on the UI thread for the message screen. Loader
 * threads post code 1000 after filling chats and unreadCount. The pending tasks post 7777 and 8888
 * to refetch notifications and messages through XwgService. Unread changes go to the listener's
 * range 1 and to MessageSubject.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.observer.MessageSubject;
import com.selvinia.gdnx.util.FileUtils;
import com.selvinia.gdnx.util.WeakRefHandler;

class MessageFragmentHandler extends WeakRefHandler {

    final MessageFragment fragment;

    MessageFragmentHandler(MessageFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every exception in any branch is swallowed, so a failing case leaves the screen as it
        // was.
        try {
            switch (msg.what) {
                // Code 66 notifies MessageSubject even without a listener, while code 1000 below
                // notifies it only when a listener is set.
                case 66:
                    if (fragment.listener != null) {
                        fragment.listener.onRangeChanged(1, fragment.unreadCount, false);
                    }
                    if (fragment.unreadCount > 0) {
                        MessageSubject.getInstance().notifyMessageMarked(1);
                    } else {
                        MessageSubject.getInstance().notifyMessageRemoved(1);
                    }
                    break;
                // Code 88 is accepted and does nothing.
                case 88:
                    break;
                // An empty or null chat list shows noChatLayout. INVISIBLE keeps its space when
                // chats exist.
                case 1000:

                    if (fragment.chats != null && fragment.chats.size() > 0) {
                        fragment.noChatLayout.setVisibility(View.INVISIBLE);
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.adapter.setChats(fragment.chats);
                        fragment.adapter.notifyDataSetChanged();
                    } else {
                        fragment.noChatLayout.setVisibility(View.VISIBLE);
                        fragment.listView.setVisibility(View.GONE);
                    }
                    if (fragment.listener != null) {
                        fragment.listener.onRangeChanged(1, fragment.unreadCount, false);
                        if (fragment.unreadCount > 0) {
                            MessageSubject.getInstance().notifyMessageMarked(1);
                        } else {
                            MessageSubject.getInstance().notifyMessageRemoved(1);
                        }
                    }
                    break;
                case 1024:

                    // The cleanup dialog is shown only while attached to an activity and only when
                    // storage is low.
                    if (fragment.getActivity() != null && !FileUtils.hasEnoughStorage(fragment.getActivity().getApplicationContext())) {
                        fragment.showStorageCleanDialog();
                    }

                    break;
                case 7777:
                    Bundle bundle = msg.getData();
                    // The ids arrive as one string per message. Empty or missing values are
                    // skipped.
                    String nids = bundle.getString("renids");
                    if (!TextUtils.isEmpty(nids)) {
                        XwgService.getInstance().fetchNotifications(nids, false);
                    }
                    break;
                // The fixed source "fivesms" and the flag true are passed with every request.
                case 8888:

                    XwgService.getInstance().receiveSms("fivesms", true);
                    break;

            }
        } catch (Exception ignored) {
        }
    }
}
