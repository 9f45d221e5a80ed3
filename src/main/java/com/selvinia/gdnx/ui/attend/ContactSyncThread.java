package com.selvinia.gdnx.ui.attend;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

/**
 * Resolves the class members against the local contact store off the UI thread. Unknown ccids are
 * queued in contactCcids for fetching unless they already failed.
 */
class ContactSyncThread extends Thread {
	final SetAttendContactActivity activity;

	ContactSyncThread(SetAttendContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try {
			if (activity.memberIds != null && activity.memberIds.size() > 0) {
				for (int i = 0; i < activity.memberIds.size(); i++) {
					String ccid = activity.memberIds.get(i);
					Contactinfo contactinfo = ChatMessageUtil.findContactByCcid(ccid);
					if (contactinfo != null) {
						if (activity.contactMap.get(ccid) == null) {
							activity.contactMap.put(ccid, contactinfo);
						}
						activity.contactCcids.remove(ccid);
					} else if (!activity.failedCcids.contains(ccid)) {
						if (!activity.contactCcids.contains(ccid)) {
							activity.contactCcids.add(ccid);
						}
					} else {
						activity.contactCcids.remove(ccid);
					}
				}
			}
			// sendContactBatches posts 10000 itself when nothing is left to fetch.
			activity.sendContactBatches();
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(10000);
		}
	}
}
