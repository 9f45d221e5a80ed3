/*
 * Refreshes the contact detail screen on message 10004. It re-reads the contact from local storage
 * by its ccid and, when found, replaces the activity's contactInfo and redraws the detail view.
 * Other message codes are ignored.
 */
package com.selvinia.gdnx.ui.contact;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.ChatDataHelper;
import com.selvinia.gdnx.util.string.StringUtil;

class ContactDetailHandler extends WeakRefHandler {
    final ContactDetailMessageActivity activity;

    ContactDetailHandler(ContactDetailMessageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10004) {
            if (activity.contactInfo != null && !StringUtil.isEmpty(activity.contactInfo.getCcid())) {
                Contactinfo tempContact = ChatDataHelper.findContactByCcid(activity.contactInfo.getCcid());
                // A lookup miss keeps the existing contactInfo, so the screen is not blanked.
                if (tempContact != null) {
                    activity.contactInfo = tempContact;
                    activity.showContactDetail();
                }
            }
        }
    }
}
