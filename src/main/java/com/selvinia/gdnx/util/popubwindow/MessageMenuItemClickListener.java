/*
 * Item-click handler for the message long-press menu list. It stores the message, its type and the
 * StateCallback at construction. It forwards every tapped position, together with these, to
 * PopupHelper.handleChatMenuClick.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.ui.action.StateCallback;

/**
 * A row of the message long-press menu: handleChatMenuClick maps the position by message type.
 */
class MessageMenuItemClickListener implements AdapterView.OnItemClickListener {
    final PopupHelper popup;
    final int type;
    final MessageInfo messageInfo;
    final StateCallback listener;

    MessageMenuItemClickListener(PopupHelper popup, int type, MessageInfo messageInfo, StateCallback listener) {
        this.popup = popup;
        this.type = type;
        this.messageInfo = messageInfo;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This listener itself neither closes the popup nor checks the position range.
        popup.handleChatMenuClick(position, type, messageInfo, listener);
    }
}
