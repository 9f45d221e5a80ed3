/*
 * Maps the checked radio button to the write activity's topType, as 0, 3, 7 or 99. Any other id
 * leaves topType as it was, and the current value is logged after every check change.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.widget.RadioGroup;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.AppLog;

class TopTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final WriteAnnounceActivityNew activity;

	TopTypeCheckListener(WriteAnnounceActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rdZero:
			activity.topType = 0;
			break;
		case R.id.rdThree:
			activity.topType = 3;
			break;
		case R.id.rdSeven:
			activity.topType = 7;
			break;
		case R.id.rdNinenine:
			activity.topType = 99;
			break;
		default:
			break;
		}
		AppLog.logWarn("==checkedId,top_type:"
				+ activity.topType);
	}
}
