/*
 * Handles a tap in the chat long-press menu by list position: 0 flips the chat's stick column, 1
 * flips its isnew column, 2 deletes the chat together with its messages, and 3 hands the chat to
 * the popup helper's tag update. Rows 0 to 2 write straight to LitePal and then notify chat
 * observers.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.ui.observer.ChatSubject;
import com.selvinia.gdnx.util.AppUtil;

import org.litepal.LitePal;

class ChatMenuItemClickListener implements AdapterView.OnItemClickListener {

    final PopupHelper popup;
    /**
     * States captured when the menu was built; each tap writes the opposite value.
     */
    final boolean stuck;
    final Chat chat;
    final boolean unread;
    final Context context;

    ChatMenuItemClickListener(PopupHelper popup, boolean stuck, Chat chat, boolean unread, Context context) {
        this.popup = popup;
        this.stuck = stuck;
        this.chat = chat;
        this.unread = unread;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContentValues values = new ContentValues();
        switch (position) {
            case 0:// toggle stick
                if (stuck) {
                    values.put("stick", 0);
                } else {
                    // Sticking stores SystemClock.currentThreadTimeMillis(), the calling thread's
                    // running time in milliseconds; unsticking stores 0.
                    values.put("stick", SystemClock.currentThreadTimeMillis());
                }
                LitePal.update(Chat.class, values, chat.getId());
                ChatSubject.getInstance().notifyChatUpdated(chat);
                break;
            case 1:// toggle the unread flag
                if (unread) {
                    values.put("isnew", 0);
                } else {
                    values.put("isnew", 1);
                }
                LitePal.update(Chat.class, values, chat.getId());
                // Only the database row changes; the chat object handed to observers keeps its old
                // field values.
                ChatSubject.getInstance().notifyChatUpdated(chat);
                break;
            case 2:// delete the chat and its messages
                // Messages are matched by sid equal to the chat id as text, so id 7 matches "7";
                // they go before the chat row.
                LitePal.deleteAll(MessageInfo.class, "sid=?", chat.getId() + "");
                LitePal.delete(Chat.class, chat.getId());
                ChatSubject.getInstance().notifyChatUpdated(chat);
                break;
            case 3:
                popup.updateChatTag(context, AppUtil.getUuid(context), chat);
                break;
        }
        // Runs for every position, including any outside 0 to 3.
        popup.dismissPopup();
    }
}
