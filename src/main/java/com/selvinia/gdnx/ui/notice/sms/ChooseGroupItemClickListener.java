/*
 * Opens the contact picker for a tapped group. It looks up any members already chosen under that
 * gid, takes them out of the owner's shared ccid set and records owner.gid so the result can be
 * filed under it. It then starts the honor or SMS picker with request code 0, passing the group
 * and the earlier picks. In the honor-add flow every earlier selection is wiped first, so only the
 * group being edited keeps a choice.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.contact.HonorSelectContactActivity;
import com.selvinia.gdnx.ui.contact.SmsSelectContactActivity;

import java.io.Serializable;
import java.util.List;

class ChooseGroupItemClickListener implements AdapterView.OnItemClickListener {
	final SmsChooseGroup owner;

	ChooseGroupItemClickListener(SmsChooseGroup owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Mygroup group = owner.adapter.getItem(position);
		// Rows without a gid are ignored, because gid is the key for every map used below.
		if (group == null || TextUtils.isEmpty(group.getGid()))
			return;
		List<String> ccids = null;
		if (owner.selectedMembers != null && owner.selectedMembers.size() > 0) {
			if (owner.selectedMembers.containsKey(group.getGid())) {
				ccids = owner.selectedMembers.get(group.getGid());
			}
		}
		owner.gid = group.getGid();
		if (ccids != null && ccids.size() > 0) {
			if (owner.selectedCcidSet != null && owner.selectedCcidSet.size() > 0) {
				// Taking the old picks out here means that re-adding the picker's returned list
				// for this gid does not leave entries the user has since dropped.
				owner.selectedCcidSet.removeAll(ccids);
			}
		}

		if (owner.fromHonorAdd) {
			if (owner.selectedCcidSet != null)
				owner.selectedCcidSet.clear();
			if (owner.selectedMembers != null && owner.selectedMembers.size() > 0) {// 清空重选
				owner.selectedMembers.clear();
			}
		}

		Intent intent = null;
		if (owner.fromHonorAdd) {
			intent = new Intent(owner, HonorSelectContactActivity.class);
		} else {
			intent = new Intent(owner, SmsSelectContactActivity.class);
		}
		intent.putExtra("from", "select_sms_contact");
		intent.putExtra("group", group);
		// ccids is null when nothing was chosen for this group before, so the picker starts with
		// no preselection.
		intent.putExtra("select_contact", (Serializable) ccids);
		intent.putExtra("key_from_smschoosegroup", owner.defaultFlag);
		intent.putExtra("key_from_honoradd", owner.fromHonorAdd);
		owner.startActivityForResult(intent, 0);

	}
}
