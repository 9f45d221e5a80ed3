/*
 * Background runnable that rebuilds the editor's group-to-member selection list from the saved
 * choose-status preferences, then sends message 6 to the editor's handler, which turns that list
 * into JSON and sends the SMS. Each stored entry maps a group key to a member string, and the
 * editor filters that string against the removed or the sent member list.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.app.Activity;

import com.selvinia.gdnx.bean.DataOidccidBean;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

class LoadChooseStatusTask implements Runnable{
    final SmsEdit owner;
    
    LoadChooseStatusTask(SmsEdit smsEdit) {
        owner = smsEdit;
    }

    @Override
    public void run() {
       // Locks on the editor so the shared lists and cached preferences are not touched elsewhere
       // while the selection list is rebuilt.
       synchronized (owner) {
          if (owner.sendCcids != null && owner.sendCcids.size() > 0) {
             if (owner.chooseStatusPrefs == null) {
                // The preferences object is fetched once and cached on the editor for later runs.
                owner.chooseStatusPrefs = owner.getSharedPreferences("sms_choose_status", Activity.MODE_PRIVATE);
             }
             @SuppressWarnings("unchecked")
             Map<String, String> sfmap = (Map<String, String>) owner.chooseStatusPrefs.getAll();
             if (sfmap != null && sfmap.size() > 0) {
                if (owner.oidCcids != null) {
                   owner.oidCcids.clear();
                }
                List<String> finalStrArr;
                // isDeleteType tells the parser whether the list holds removed ids or kept ids;
                // for example, 2 removed against 40 sent picks the removed list with isDeleteType
                // true.
                boolean isDeleteType;

                // match against whichever of the two lists is shorter
                if (owner.removedCcids.size() < owner.sendCcids.size()) {
                   finalStrArr = owner.removedCcids;
                   isDeleteType = true;
                } else {
                   finalStrArr = owner.sendCcids;
                   isDeleteType = false;
                }
                
                for (Entry<String, String> entry : sfmap.entrySet()) {
                   String mbs = entry.getValue();

                   List<Integer> ll = owner.parseMemberIdsFiltered(mbs, isDeleteType, finalStrArr);
                   // Groups whose filtered member list is null or empty are left out of the
                   // selection list.
                   if (ll != null && ll.size() > 0) {
                      String gid = entry.getKey();
                      DataOidccidBean bean = new DataOidccidBean();
                      bean.oid = gid;
                      bean.ccids = ll;
                      owner.oidCcids.add(bean);
                   }
                }
             }
          }
          // Sent in every case, even when nothing was loaded; the handler sends only when the
          // selection list is non-empty.
          owner.handler.sendEmptyMessage(6);
       }
        
    }
}
