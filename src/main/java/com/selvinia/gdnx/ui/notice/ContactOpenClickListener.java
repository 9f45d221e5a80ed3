/*
 * Opens the contact detail screen for the submitter shown in an adapter row. It passes the locally
 * stored Contactinfo found by the row's ccid, or a new Contactinfo carrying only that ccid when
 * none is stored.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.NotifSubmitDetailBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.contact.ContactDetailMessageActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

class ContactOpenClickListener implements View.OnClickListener {
    final NotificationSubmitDetailListActivity.SubmitDetailAdapter owner;
    final NotifSubmitDetailBean bean;

    ContactOpenClickListener(NotificationSubmitDetailListActivity.SubmitDetailAdapter parent, NotifSubmitDetailBean detailBean) {
        owner = parent;
        bean = detailBean;
    }

    @Override
    public void onClick(View v) {
        String detailCCID = bean.getCcid();
        // A null ccid skips the LitePal query, so the empty list leads to a placeholder whose ccid
        // is also null.
        List<Contactinfo> contactList = detailCCID == null ? new ArrayList<Contactinfo>()
                : LitePal.where("ccid = ?", detailCCID).find(Contactinfo.class);
        Intent intent = new Intent(owner.activity, ContactDetailMessageActivity.class);
        // When several stored rows share the ccid, only the first one returned is passed.
        if (contactList.size() > 0) {
            intent.putExtra("contact", contactList.get(0));
        } else {
            Contactinfo contactinfo = new Contactinfo();
            contactinfo.setCcid(detailCCID);
            intent.putExtra("contact", contactinfo);
        }
        owner.activity.startActivity(intent);
    }
}
