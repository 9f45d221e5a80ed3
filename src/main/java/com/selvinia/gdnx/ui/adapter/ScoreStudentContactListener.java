/*
 * Opens ContactDetailMessageActivity for one score row's student and passes a Contactinfo under
 * the "contact" extra.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.ScoreStudentBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.contact.ContactDetailMessageActivity;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

class ScoreStudentContactListener implements View.OnClickListener {
	final ScoreStudentAdapter adapter;
	private final ScoreStudentBean student;

	ScoreStudentContactListener(ScoreStudentAdapter owner, ScoreStudentBean stuBean) {
		adapter = owner;
		student = stuBean;
	}

	@Override
	public void onClick(View v) {
		// Looks up the stored contact by ccid.
		Contactinfo mContact = ChatMessageUtil.findContactByCcid(student.ccid);
		// When no stored contact is found, a new Contactinfo carrying only the ccid is passed, so
		// the detail screen is still opened.
		if(mContact == null){
			mContact = new Contactinfo();
			mContact.setCcid(student.ccid);
		}
		if (mContact != null) {
			// Started from the owning adapter's context.
			adapter.context.startActivity(new Intent(adapter.context,
					ContactDetailMessageActivity.class).putExtra("contact",
					mContact));
		}
	}
}
