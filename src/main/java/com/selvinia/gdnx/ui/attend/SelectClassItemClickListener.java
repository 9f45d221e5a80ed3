/*
 * Tapping a class row stores that row's RoleInfo as the selected role, then opens the selected
 * group.
 */
package com.selvinia.gdnx.ui.attend;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.RoleInfo;

class SelectClassItemClickListener implements AdapterView.OnItemClickListener {
	final SelectClassActivity selectClassActivity;

	SelectClassItemClickListener(SelectClassActivity selectClassActivity) {
		this.selectClassActivity = selectClassActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The role is set before openSelectedGroup is called, so it is already stored when that
		// method runs.
		selectClassActivity.selectedRole = (RoleInfo)parent.getAdapter().getItem(position);

		selectClassActivity.openSelectedGroup();
	}
}
