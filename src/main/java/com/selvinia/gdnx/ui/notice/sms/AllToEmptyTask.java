/*
 * Clears one group's selection while holding the owner's lock. It copies the group's choose status
 * and content onto the matching entry in owner.groups and drops that group's stored member list.
 * It then removes the group's parsed ccids from the shared selected set and sends message 3, so
 * the handler re-checks whether right_mark should be enabled.
 */
package com.selvinia.gdnx.ui.notice.sms;

import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.AppLog;

import java.util.List;

class AllToEmptyTask implements Runnable {
	final SmsChooseGroup owner;
	final Mygroup group;

	AllToEmptyTask(SmsChooseGroup owner, Mygroup group) {
		this.owner = owner;
		this.group = group;
	}

	@Override
	public void run() {
		// Locking on owner keeps this from interleaving with the other tasks that change groups,
		// selectedMembers and selectedCcidSet.
		synchronized (owner) {
			AppLog.logWarnTagged(owner.TAG, "allToEmpty ---");
			for (int i = 0; i < owner.groups.size(); i++) {
				Mygroup item = owner.groups.get(i);
				if (item.getGid().equals(group.getGid())) {
					item.setChooseStatus(group.getChooseStatus());
					item.setChooseContent(group.getChooseContent());
					break;
				}
			}

			if (owner.selectedMembers != null
					&& owner.selectedMembers.size() > 0) {
				if (owner.selectedMembers.containsKey(group.getGid())) {
					// The gid stays as a key with a null value, so a later lookup for this group
					// returns null instead of the old list.
					owner.selectedMembers.put(group.getGid(),null);// 清空组成员
				}
			}
			if (owner.selectedCcidSet != null && owner.selectedCcidSet.size() > 0) {
				boolean isTarget = group.isTarget();
				List<String> ccids = owner.parseCcids(isTarget,group.getMembers());
				owner.selectedCcidSet.removeAll(ccids);
			}

			owner.handler.sendEmptyMessage(3);
		}
	}
}
