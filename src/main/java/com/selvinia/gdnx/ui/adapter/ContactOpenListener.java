/*
 * Opens ContactDetailMessageActivity for the ccid carried by one NotifRecDetailBean row. On click
 * it looks that ccid up in the local LitePal Contactinfo table and passes either the first match
 * or a bare Contactinfo holding only the ccid as the "contact" extra. The activity is started from
 * the owning adapter's context.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.NotifRecDetailBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.contact.ContactDetailMessageActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

class ContactOpenListener implements View.OnClickListener {
    final NotifRecDetailAdapter owner;
    final NotifRecDetailBean bean;

    ContactOpenListener(NotifRecDetailAdapter owner, NotifRecDetailBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        String detailCCID = this.bean.getCcid();
        // 使用参数绑定查询，ccid 为空时没有匹配的联系人
        List<Contactinfo> contactList = detailCCID == null ? new ArrayList<Contactinfo>()
                : LitePal.where("ccid = ?", detailCCID).find(Contactinfo.class);
        Intent intent = new Intent(this.owner.context, ContactDetailMessageActivity.class);
        // If several contacts share the ccid, only the first row returned is passed on.
        if(contactList.size() > 0) {
            intent.putExtra("contact", contactList.get(0));
        } else {
            // The placeholder carries the ccid alone, which is null when the bean had none.
            Contactinfo info = new Contactinfo();
            info.setCcid(detailCCID);
            intent.putExtra("contact", info);
        }

        this.owner.context.startActivity(intent);
    }
}
