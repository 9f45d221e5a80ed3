/*
 * Click handler that opens the contact detail screen for a receipt's contact, identified by ccid.
 * The contact is looked up in the local LitePal database, and the first match is passed as the
 * "contact" extra.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.NotifRecDetailBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;

import java.io.Serializable;
import java.util.List;

import org.litepal.LitePal;

class ReceiptContactClickListener implements View.OnClickListener {
	final HomeWorkReceiptDetail.ReceiptAdapter adapter;
	final NotifRecDetailBean bean;

	ReceiptContactClickListener(HomeWorkReceiptDetail.ReceiptAdapter adapter, NotifRecDetailBean notifRecDetailBean) {
		this.adapter = adapter;
		bean = notifRecDetailBean;
	}

	public void onClick(View view) {
		String detailCCID = bean.getCcid();
		// The query matches on ccid; if several rows match, only the first is used.
		List infoList = LitePal.where("ccid = ?", detailCCID).find(
				com.selvinia.gdnx.bean.sql.Contactinfo.class);
		Intent intent = new Intent(adapter.receiptDetail, com.selvinia.gdnx.ui.contact.ContactDetailMessageActivity.class);
		// Fall back to a contact holding only the ccid when it is not stored locally
		if (infoList.size() > 0) {
			intent.putExtra("contact", (Serializable) infoList.get(0));
		} else {
			// The placeholder carries only the ccid, so the detail screen receives no other
			// contact fields.
			Contactinfo contactinfo = new Contactinfo();
			contactinfo.setCcid(detailCCID);
			intent.putExtra("contact", contactinfo);
		}
		// The activity is launched from the receipt screen held by the adapter.
		adapter.receiptDetail.startActivity(intent);
	}
}
