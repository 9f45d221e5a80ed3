/*
 * Opens ContactDetailMessageActivity for the person on a receipt row. The row's ccid is looked up
 * in the local LitePal Contactinfo table. The first match is passed as the "contact" extra, or a
 * new Contactinfo holding only that ccid when none is stored. The receipt detail screen held by
 * the adapter starts the activity.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.NotifRecDetailBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.contact.ContactDetailMessageActivity;

import java.util.List;

import org.litepal.LitePal;

class ContactDetailClickListener implements View.OnClickListener {

    final BannounceReceiptDetail.ReceiptAdapter owner;
    final NotifRecDetailBean detailBean;

    ContactDetailClickListener(BannounceReceiptDetail.ReceiptAdapter owner, NotifRecDetailBean detailBean) {
        this.owner = owner;
        this.detailBean = detailBean;
    }

    @Override
    public void onClick(View v) {

        String detailCCID = detailBean.getCcid();

        // String.valueOf turns a null ccid into the text "null" instead of passing null to the
        // query.
        List<Contactinfo> contactinfos =
                LitePal.where("ccid = ?", String.valueOf(detailCCID))
                        .find(Contactinfo.class);

        //跳转到详情界面
        Intent intent = new Intent(owner.receiptDetail, ContactDetailMessageActivity.class);
        if (contactinfos.size() > 0) {
            intent.putExtra("contact", contactinfos.get(0));
        } else {
            // This fallback keeps the detail screen reachable for contacts that are not stored
            // locally.
            Contactinfo contact = new Contactinfo();
            contact.setCcid(detailCCID);
            intent.putExtra("contact", contact);
        }
        owner.receiptDetail.startActivity(intent);


    }
}
