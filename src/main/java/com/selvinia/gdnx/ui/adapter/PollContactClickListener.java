/*
 * Opens the contact detail screen for the person behind a poll entry, looking up the entry's ccid
 * in the local LitePal database.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.PollIDetailBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.contact.ContactDetailMessageActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

class PollContactClickListener implements View.OnClickListener {
    final PollAdapter adapter;
    final PollIDetailBean bean;

    PollContactClickListener(PollAdapter adapter, PollIDetailBean detailBean) {
        super();
        this.adapter = adapter;
        bean = detailBean;
    }

    @Override
    public void onClick(View v) {
        // A null ccid skips the query and leads to the empty-list branch below.
        String ccid = bean.ccid;
        // bound as a query argument; a null id matches nothing
        List<Contactinfo> contacts = ccid == null ? new ArrayList<Contactinfo>()
                : LitePal.where("ccid = ?", ccid).find(Contactinfo.class);
        Intent intent = new Intent(adapter.context, ContactDetailMessageActivity.class);
        // Uses the first stored contact when one matches; otherwise it sends a new Contactinfo
        // that carries only the ccid, so the detail screen always receives a contact extra.
        if (contacts.size() > 0)
            intent.putExtra("contact", contacts.get(0));
        else {
            Contactinfo contact = new Contactinfo();
            contact.setCcid(ccid);
            intent.putExtra("contact", contact);
        }
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
