/*
 * Dispatches UI-thread messages for a contact list screen by their what code and calls back into
 * the owning ContactBaseActivity. Codes 9999 and 10000 both refresh the list and 10004 reloads
 * contacts. 10005 posts pending member ccids to the group, and 10006 shows a toast saying the
 * network connection failed.
 */
package com.selvinia.gdnx.ui.contact;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

class ContactBaseHandler extends WeakRefHandler {
    final ContactBaseActivity activity;

    ContactBaseHandler(ContactBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any exception thrown by a callback is printed and swallowed, so one failing message does
        // not crash the handler.
        try {
            switch (msg.what) {
                case 9999:
                    activity.refreshContactList();
                    break;
                case 10000:
                    activity.refreshContactList();
                    break;
                case 10004:
                    activity.loadContacts();
                    break;
                case 10005:
                    // Posting happens only while the activity still has ccids waiting; a null or
                    // empty selection drops the message.
                    if (activity.selectedCcids != null && activity.selectedCcids.size() > 0) {
                        ContactHolder holder = (ContactHolder) msg.obj;
                        if (holder != null) {
                            int contactNumber = holder.contactNumber;
                            String strCcids = holder.strCcids;
                            // A zero count or an empty ccid string is ignored, so an empty batch
                            // is never posted.
                            if (contactNumber > 0 && !StringUtil.isEmpty(strCcids)) {
                                AppUtil.postMembers(activity, contactNumber, strCcids, activity.group, false);
                            }
                        }
                    }
                    break;
                case 10006:
                    ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
