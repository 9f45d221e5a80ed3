/*
 * Restores saved selections when the screen has preselected ccids. Each "sms_choose_status"
 * preference is read as a gid mapped to a member JSON list. Only ccids found both in that group's
 * member string and in preselectedCcids are kept, and the label, status and filtered list are
 * written into owner.groups, selectedMembers and selectedCcidSet. The preferences are cleared
 * afterwards unless fromHonorAdd is set. Every path ends by sending 10000 and 3.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.content.Context;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 加载选择状态
 */
class ChooseStatusLoader implements Runnable {
	final SmsChooseGroup owner;

	ChooseStatusLoader(SmsChooseGroup owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		synchronized (owner) {
			if (owner.preselectedCcids != null
					&& owner.preselectedCcids.size() > 0) {
				if (owner.prefs == null)
					owner.prefs = owner.getSharedPreferences("sms_choose_status",
							Context.MODE_PRIVATE);
				Map<String, String> sfmap = (Map<String, String>) owner.prefs.getAll();
				// With nothing saved there is nothing to restore, but both messages are still sent
				// so the list is shown and right_mark is updated.
				if (sfmap == null || sfmap.size() < 1) {
					if (!owner.fromHonorAdd)
						owner.prefs.edit().clear().commit();
					owner.handler.sendEmptyMessage(10000);
					owner.handler.sendEmptyMessage(3);
					return;
				}
				Set<Entry<String, String>> set = sfmap.entrySet();
				for (Entry<String, String> entry : set) {
					String membersJson = entry.getValue();
					List<String> selectedCcids = owner.parseMembers(membersJson);
					if (selectedCcids == null || selectedCcids.size() < 1)
						continue;
					String gid = entry.getKey();
					if (owner.selectedMembers == null)
						owner.selectedMembers = new HashMap<String, List<String>>();
					if (owner.memberCounts == null)
						owner.memberCounts = new HashMap<String, Integer>();

					for (Mygroup mygroup : owner.groups) {
						if (gid.equals(mygroup.getGid())) {
							String members = mygroup.getMembers();
							// For class groups the current user is filtered out of the member
							// string before matching and counting.
							if (AppUtil.isClassGroup(mygroup)) {
								members = owner.filterSelfFromMembers(mygroup.getMembers());
							}
							mygroup.setMembers(members);
							int count = 0;
							List<String> afterFilterList = new ArrayList<String>();
							for (String ccid : selectedCcids) {
								if (TextUtils.isEmpty(ccid))
									continue;
								if (members.contains(ccid)
										&& owner.preselectedCcids.contains(ccid)) {
									count += 1;
									afterFilterList.add(ccid);
									if (owner.selectedCcidSet == null)
										owner.selectedCcidSet = new HashSet<String>();
									owner.selectedCcidSet.add(ccid);
								}
							}
							int wholeNum = owner.countMembers(mygroup, members);
							String chooseContent = "";
							int chooseStatus = 0;
							// Example: 5 of 5 members kept gives status 1 and the all-selected
							// label; 2 of 5 gives status 2 with the count in the text; none kept
							// leaves status 0 and an empty label.
							if (count == wholeNum) {
								chooseContent = "已全选";
								chooseStatus = 1;
							} else if (count > 0) {
								chooseContent = "已选中" + count + "人";
								chooseStatus = 2;
							}
							mygroup.setChooseContent(chooseContent);
							mygroup.setChooseStatus(chooseStatus);
									if (afterFilterList.size() > 0)
										owner.selectedMembers.put(gid,afterFilterList);// 选中组成员
						}
					}
				}
				if (!owner.fromHonorAdd)
					owner.prefs.edit().clear().commit();
			}
			owner.handler.sendEmptyMessage(10000);
			owner.handler.sendEmptyMessage(3);
		}
	}
}
