/*
 * Opens the contact detail screen for a receiver number. It looks up stored Contactinfo rows whose
 * ccid equals the number and passes the first match as the contact extra. With no match it passes
 * a new Contactinfo holding only the number as ccid, so the screen always receives a contact.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.contact.ContactDetailMessageActivity;

import java.util.List;

import org.litepal.LitePal;

class SmsReceiverClickListener implements View.OnClickListener {
    final SmsReceiverAdapter owner;
    final String number;

    SmsReceiverClickListener(SmsReceiverAdapter owner, String number) {
        this.owner = owner;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        List<Contactinfo> contactList = LitePal.where("ccid = ?", number).find(Contactinfo.class);
        Intent intent = new Intent(owner.context, ContactDetailMessageActivity.class);
        if (contactList.size() > 0) {
            intent.putExtra("contact", contactList.get(0));
        } else {
            Contactinfo contact = new Contactinfo();
            contact.setCcid(number);
            intent.putExtra("contact", contact);
        }
        owner.context.startActivity(intent);
    }
}
