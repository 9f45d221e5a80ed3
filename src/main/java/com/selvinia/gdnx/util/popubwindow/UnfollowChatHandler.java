/*
 * Handles the server reply to a request about a chat's account. Status 1 removes the chat locally,
 * while -1, -2 and -3 each show a toast, and any other status does nothing. Network failure and
 * timeout only show a toast and leave local data as it is.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Contactlist;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.ChatSubject;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.util.ToastUtil;

import org.litepal.LitePal;

class UnfollowChatHandler extends QGHttpHandler<Contactlist> {
    final PopupHelper popup;
    final Context context;
    final Chat chat;

    UnfollowChatHandler(PopupHelper popup, Context mContext, Context context, Chat chat) {
        super(mContext);
        this.popup = popup;
        this.context = context;
        this.chat = chat;
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(context, R.string.str_network_failed);
    }

    @Override
    public void onGetDataSuccess(Contactlist bean) {
        switch (bean.status) {
            case 1:
                deleteChat(chat);
                break;
            case -1:
                ToastUtil.showToast(context, "已取消");
                break;
            case -2:
                ToastUtil.showToast(context, "公众号禁止取消关注");
                break;
            case -3:
                ToastUtil.showToast(context, "无此公众号");
                break;
        }
    }

    private void deleteChat(Chat chat) {
        // Dropping the tag's first character gives the contact ccid, e.g. "g42" gives "42", so the
        // tag must be at least one character long.
        LitePal.deleteAll(Contactinfo.class, "ccid=?", chat.getTag().substring(1, chat.getTag().length()));
        LitePal.delete(Chat.class, chat.getId());
        LitePal.deleteAll(MessageInfo.class, "sid=?", chat.getId() + "");
        // Contact info, the chat row and its messages are deleted before group and chat observers
        // are notified, so database reads made from those notifications already see the removal.
        GroupSubject.getInstance().notifyGroupLoaded();
        ChatSubject.getInstance().notifyChatUpdated(chat);
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(context, "网络连接超时，请重试");
    }
}
