/*
 * Routes messages from the group-choosing tasks to the owning screen. Messages 1 and 10000 sort
 * and show the groups, 2 reloads the list, 10012 fetches group data and 100001 loads groups.
 * Message 3 enables right_mark only while selectedCcidSet has entries.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class SmsChooseGroupHandler extends WeakRefHandler {
	final SmsChooseGroup owner;

	SmsChooseGroupHandler(SmsChooseGroup owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.sortAndShowGroups();
			break;
		case 2:
			owner.reloadGroupList();
			break;
		case 10000:
			owner.sortAndShowGroups();
			break;
		case 10012:
			owner.getGroupData();
			break;
		case 100001:
			owner.loadGroups();
			break;
		case 3:// 选择发送对象
			if (owner.selectedCcidSet != null
					&& owner.selectedCcidSet.size() > 0) {
				owner.right_mark.setEnabled(true);
			} else {
				owner.right_mark.setEnabled(false);
			}
			break;
		}
	}
}
