/*
 * Shows the start and end time rows and their dividers while the switch is checked, and hides them
 * when it is unchecked.
 */
package com.selvinia.gdnx.ui.attend;

import android.view.View;
import android.widget.CompoundButton;

class AttendMealSetCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final AttendMealSetActivity attendMealSetActivity;

	AttendMealSetCheckedListener(AttendMealSetActivity attendMealSetActivity) {
		this.attendMealSetActivity = attendMealSetActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// All four views change together, so the rows and their dividers never show out of step.
		if (isChecked) {
			attendMealSetActivity.startTimeLayout.setVisibility(View.VISIBLE);
			attendMealSetActivity.endTimeLayout.setVisibility(View.VISIBLE);

			attendMealSetActivity.startDivider.setVisibility(View.VISIBLE);
			attendMealSetActivity.endDivider.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden rows take no layout space.
			attendMealSetActivity.startTimeLayout.setVisibility(View.GONE);
			attendMealSetActivity.endTimeLayout.setVisibility(View.GONE);

			attendMealSetActivity.startDivider.setVisibility(View.GONE);
			attendMealSetActivity.endDivider.setVisibility(View.GONE);
		}
	}
}
