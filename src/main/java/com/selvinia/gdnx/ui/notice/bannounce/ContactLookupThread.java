/*
 * Background pass that resolves each member ccid of the fragment to a locally stored contact.
 * Found contacts go into contactMap and leave ccidList. Unresolved ccids collect in ccidList. It
 * then either requests the pending ccids in batches and bumps retryCount, or schedules message
 * 10000. Any exception posts message 1002 with loadFailMsg.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.os.Message;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ChatDataHelper;

/**
 * Reads and changes the fragment's contactMap, ccidList and retryCount from this thread without
 * any locking.
 */
class ContactLookupThread extends java.lang.Thread {

    final BannouceNewReceiptFragment fragment;

    ContactLookupThread(BannouceNewReceiptFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        try {
            for (int i = 0; i < fragment.memberCcids.size(); i++) {
                String ccid = fragment.memberCcids.get(i);
                Contactinfo contact = ChatDataHelper.ChatMessageUtil.findContactByCcid(ccid);
                if (contact != null) {
                    // Keeps the first contact stored for a ccid, so a repeated ccid in memberCcids
                    // does not replace it.
                    if (!fragment.contactMap.containsKey(ccid)) {
                        fragment.contactMap.put(ccid, contact);
                    }
                    // A ccid resolved on this pass is dropped from the pending list. For example,
                    // a contact saved after an earlier batch request stops being requested again.
                    if (fragment.ccidList.contains(ccid)) {
                        fragment.ccidList.remove(ccid);
                    }
                } else {
                    if (!fragment.ccidList.contains(ccid)) {
                        fragment.ccidList.add(ccid);
                    }
                }
            }
            AppLog.logWarn("调查类公告之获取联系人，listMapContact:" + fragment.contactMap.size());
            AppLog.logWarn("调查类公告之获取联系人，listGetNetWorktCcid:" + fragment.ccidList.size());
            // Pending ccids trigger a batch request and count one retry. With none left, message
            // 10000 checks the contacts found and shows them after 300 ms.
            if (fragment.ccidList != null && fragment.ccidList.size() > 0) {
                fragment.sendContactBatches();
                fragment.retryCount++;
            } else {
                fragment.handler.sendEmptyMessageDelayed(10000, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The failure goes through the handler because views may only be touched on the main
            // thread.
            Message.obtain(fragment.handler, 1002, fragment.loadFailMsg).sendToTarget();
        }
    }
}
