/*
 * HTTP handler for a contact-detail request. On success it saves each returned Contactinfo through
 * the activity and then refreshes the shown contact name. A network failure shows a toast, and a
 * timeout does nothing.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Context;

import com.selvinia.gdnx.bean.ContactDetalBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.Iterator;

class ContactDetailHandler extends QGHttpHandler<ContactDetalBean> {
    final ChatMessageActivity activity;

    ContactDetailHandler(ChatMessageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(ContactDetalBean data) {
        // A null body, a null user list or an empty list skips both the saving and the name
        // refresh.
        if (data != null && data.user != null && data.user.size() > 0) {
            // The loop body is empty: the update clause saves each item before the next hasNext
            // check, so the entries are saved in list order.
            for (Iterator iterator = data.user.iterator(); iterator.hasNext(); activity.saveContactData((Contactinfo) iterator.next())) ;
            activity.refreshContactName();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), "\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8BBE\u7F6E");
    }

    @Override
    public void onNetWorkTimeOut() {
    }

}
