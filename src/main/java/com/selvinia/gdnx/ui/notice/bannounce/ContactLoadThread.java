/*
 * Looks up each poll member id as a local contact, adding found contacts to the activity's
 * contacts map and tracking unfound ids in pendingCcids. Ids already in failedCcids are taken out
 * of pendingCcids instead of being added. If ids remain pending, it asks the activity to send
 * contact batches. Otherwise it posts message 10000 after 300 ms, and on an exception it posts
 * 10000 at once.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

class ContactLoadThread extends Thread {
	final AnnouncePollListActivity activity;

	ContactLoadThread(AnnouncePollListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try{
			for (int i = 0; i < activity.members.size(); i++) {
				String memberCcid = activity.members.get(i);
				Contactinfo contactinfo = ChatMessageUtil.findContactByCcid(memberCcid);
				if (contactinfo != null) {
					// A contact already in the map is kept; only missing entries are filled.
					if(activity.contacts.get(memberCcid) == null){
						activity.contacts.put(memberCcid, contactinfo);
					}
					if(activity.pendingCcids.contains(memberCcid)){
						activity.pendingCcids.remove(memberCcid);
					}
				}else{
					if(!activity.failedCcids.contains(memberCcid)){
						activity.pendingCcids.add(memberCcid);
					}else{
						activity.pendingCcids.remove(memberCcid);
					}
				}
			}
			if(activity.pendingCcids != null && activity.pendingCcids.size() > 0){
				activity.sendContactBatches();
			}else{
				activity.handler.sendEmptyMessageDelayed(10000, 300);
			}
		}catch(Exception e){
			e.printStackTrace();
			activity.handler.sendEmptyMessage(10000);
		}
	}
}
