/*
 * Each time the watched remark changes, copies the row's content text into the content field of
 * the Contactinfo at the index held in that view's Integer tag.
 */
package com.selvinia.gdnx.ui.adapter;

import android.text.Editable;

import com.selvinia.gdnx.bean.sql.Contactinfo;

class ReplyTextWatcher extends ContactAttendAdapter.RemarkWatcher {
	final ContactAttendAdapter owner;
	ReplyTextWatcher(ContactAttendAdapter owner, ContactAttendAdapter.AttendViewHolder holder) {
		// The qualified owner.super call is required because RemarkWatcher is an inner class of
		// ContactAttendAdapter, so it needs an enclosing instance.
		owner.super(holder);
		this.owner = owner;
		
	}
	@Override
	public void onRemarkChanged(Editable editable,ContactAttendAdapter.AttendViewHolder holder) {
		//将输入的文本保存到对应的联系人
		String strContent = holder.content.getText().toString();
		int p = (Integer) holder.content.getTag();  
		Contactinfo contact = owner.contacts.get(p);
		contact.content = strContent;
		owner.contacts.set(p, contact);
	}
}
