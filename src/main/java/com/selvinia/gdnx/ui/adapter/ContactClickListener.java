/*
 * Handles a click on a contact row. While the owning adapter is in select mode it toggles that
 * row's selection. Otherwise it opens the contact detail screen, passing the contact as the
 * "contact" extra.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.contact.ContactDetailMessageActivity;

/**
 * 当前联系人item项点击操作
 */

class ContactClickListener implements View.OnClickListener {

	final ContactSelectAdapter owner;
	final int position;
	final Contactinfo contact;
	
	ContactClickListener(ContactSelectAdapter owner, int position, Contactinfo contact) {
		this.owner = owner;
		this.position = position;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		if (owner.selectMode) {
			owner.toggleItem(position);
		} else {
			// FLAG_ACTIVITY_NEW_TASK allows startActivity to work when the owner's context is not
			// an Activity.
			owner.context.startActivity(new Intent(owner.context, ContactDetailMessageActivity.class)
				.putExtra("contact", contact)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
