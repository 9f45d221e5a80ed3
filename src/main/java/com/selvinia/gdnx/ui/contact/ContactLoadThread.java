/*
 * Runs off the UI thread over the activity's member ccids and splits them into contacts already
 * stored locally and ccids still to fetch. Found contacts go into contactMap and leave
 * selectedCcids. Unknown ccids join selectedCcids unless they are listed in failedCcids. If any
 * ccids remain, sendContactBatches is called; otherwise message 10000 is posted after 300 ms so
 * the handler refreshes the list.
 */
package com.selvinia.gdnx.ui.contact;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.ChatDataHelper;

class ContactLoadThread extends Thread {
    final ContactBaseActivity activity;

    ContactLoadThread(ContactBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        try {
            if (activity.memberList != null && activity.memberList.size() > 0) {
                // collect members that are not stored locally yet
                for (int i = 0; i < activity.memberList.size(); i++) {
                    String ccid = activity.memberList.get(i);
                    Contactinfo contactinfo = ChatDataHelper.findContactByCcid(ccid);
                    if (contactinfo != null) {
                        if (activity.contactMap.get(ccid) == null) {
                            activity.contactMap.put(ccid, contactinfo);
                        }
                        if (activity.selectedCcids.contains(ccid)) {
                            activity.selectedCcids.remove(ccid);
                        }
                    } else if (!activity.failedCcids.contains(ccid)) {
                        activity.selectedCcids.add(ccid);
                    } else {
                        activity.selectedCcids.remove(ccid);
                    }
                }
                if (activity.selectedCcids != null && activity.selectedCcids.size() > 0) {
                    activity.sendContactBatches();
                } else {
                    activity.handler.sendEmptyMessageDelayed(10000, 300);
                }
            } else {
                activity.handler.sendEmptyMessageDelayed(10000, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
