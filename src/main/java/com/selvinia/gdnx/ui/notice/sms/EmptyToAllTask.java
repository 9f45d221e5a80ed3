/*
 * Selects every member of one group while holding the owner's lock. It copies the group's choose
 * status and content onto the matching owner.groups entry and parses the members with parseCcids
 * according to isTarget. It adds them all to selectedCcidSet, records them under the gid, and
 * sends message 3 to refresh right_mark.
 */
package com.selvinia.gdnx.ui.notice.sms;

import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.AppLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** 全选 */
class EmptyToAllTask implements Runnable {
	final SmsChooseGroup owner;
	final Mygroup group;

	EmptyToAllTask(SmsChooseGroup owner, Mygroup group) {
		this.owner = owner;
		this.group = group;
	}

	@Override
	public void run() {
		synchronized (owner) {
			AppLog.logWarnTagged(owner.TAG, "emptyToAll ---");
			for (int i = 0; i < owner.groups.size(); i++) {
				Mygroup item = owner.groups.get(i);
				if (item.getGid().equals(group.getGid())) {
					item.setChooseStatus(group.getChooseStatus());
					item.setChooseContent(group.getChooseContent());
					break;
				}
			}

			if (owner.selectedMembers == null)
				owner.selectedMembers = new HashMap<String, List<String>>();
			
			
			boolean isTarget = group.isTarget();
			List<String> ccids = owner.parseCcids(isTarget,group.getMembers());
			if (ccids != null && ccids.size() > 0) {
				if (owner.selectedCcidSet == null)
					owner.selectedCcidSet = new HashSet<String>();
				owner.selectedCcidSet.addAll(ccids);
			}
			// This is stored even when parseCcids returned null or an empty list, and it replaces
			// any earlier partial pick for the group.
			owner.selectedMembers.put(group.getGid(),ccids);// 选中组成员
			owner.handler.sendEmptyMessage(3);
		}
	}
}
