/*
 * Opens the contact detail screen for a receipt row's avatar. It looks up local Contactinfo rows
 * by the bean's ccid through LitePal. It then passes either the first match or a new Contactinfo
 * carrying only that ccid as the "contact" extra.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.NotifRecDetailBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.contact.ContactDetailMessageActivity;

import java.util.List;

import org.litepal.LitePal;

class NotificationReceiptContactClickListener implements View.OnClickListener{

	final NotificationReceiptDetail.ReceiptAdapter adapter;
	final NotifRecDetailBean bean;
	
	NotificationReceiptContactClickListener(NotificationReceiptDetail.ReceiptAdapter adapter, NotifRecDetailBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		String detailCCID = bean.getCcid();
		// The database query runs on the calling thread on every tap.
		List<Contactinfo> contactList = LitePal.where("ccid = ?", detailCCID).find(Contactinfo.class);
		Intent intent = new Intent(adapter.getActivity(), ContactDetailMessageActivity.class);
		// When several rows share the ccid, only the first is used.
		if (contactList.size() > 0) {
			intent.putExtra("contact", contactList.get(0));
		} else {
			Contactinfo contact = new Contactinfo();
			contact.setCcid(detailCCID);
			intent.putExtra("contact", contact);
		}
		adapter.getActivity().startActivity(intent);
	}
}
