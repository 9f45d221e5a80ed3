package com.selvinia.gdnx.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

/**
 * A long press on a chat row opens the chat menu (stick, mark read or unread, delete, tag). The
 * row is read through the parent's adapter, so header rows give no chat and open nothing.
 */
class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MessageFragment fragment;

    MessageItemLongClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof Chat) {
            PopupHelper.getInstance().showChatLongClickMenu(fragment.getActivity(), fragment.rootView, (Chat) item);
            return true;
        }
        return false;
    }
}
