/*
 * Opens contact selection for a tapped group, and the result returns under request code 10000. The
 * intent carries the group along with the activity's from value, selected contacts, chat group and
 * message to transfer.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.contact.ChatSelectContactActivity;

import java.io.Serializable;

class SelectGroupChatItemClickListener implements AdapterView.OnItemClickListener {

	final SelectGroupChatActivity activity;

	SelectGroupChatItemClickListener(SelectGroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Mygroup group = (Mygroup) parent.getAdapter().getItem(position);
		if (group != null) {
			// selectedContacts is cast to Serializable for putExtra, so its runtime type must
			// implement Serializable or the cast throws.
			activity.startActivityForResult(
					new Intent(activity, ChatSelectContactActivity.class)
							.putExtra("group", group).putExtra("from",
									activity.from).putExtra(
									"select_contact",
									(Serializable) activity.selectedContacts)
							.putExtra("chat_group", activity.chatGroup)
							.putExtra("tranfer_message",
									activity.transferMessage),
					10000);
		}
	}

}
