/*
 * Merges a returned member list into the owner's selection. The list is passed through
 * filterValidCcids for owner.gid, the survivors are added to selectedCcidSet and stored under the
 * gid in selectedMembers, and their count goes to applyChooseState. The maps are created on
 * demand, so the task also works when nothing was selected before.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class ChooseGroupLoadTask implements Runnable {
	final SmsChooseGroup owner;
	final List members;

	ChooseGroupLoadTask(SmsChooseGroup owner, List members) {
		this.owner = owner;
		this.members = members;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		List<String> newList = owner.filterValidCcids(owner.gid, members);
		int num = 0;
		if (newList != null && newList.size() > 0) {
			num = newList.size();
			if (owner.selectedCcidSet == null)
				owner.selectedCcidSet = new HashSet<String>();
			owner.selectedCcidSet.addAll(newList);
		}

		if (owner.selectedMembers == null)
			owner.selectedMembers = new HashMap<String, List<String>>();

		if (owner.memberCounts == null)
			owner.memberCounts = new HashMap<String, Integer>();

		if (owner.filteredCounts == null)
			owner.filteredCounts = new HashMap<String, Integer>();

		if (!TextUtils.isEmpty(owner.gid)) {
			// newList may be null, and storing it replaces any earlier picks for this gid.
			owner.selectedMembers.put(owner.gid,newList);// 选中组成员
		}

		owner.applyChooseState(owner.gid, num);
	}
}
