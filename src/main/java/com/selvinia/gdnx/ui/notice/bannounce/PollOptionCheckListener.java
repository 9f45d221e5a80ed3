/*
 * Records the chosen poll option when a radio button is checked. It uses the checked id as an
 * index into the announcement's poll list, so button ids must equal list positions or get throws.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.widget.RadioGroup;

import com.selvinia.gdnx.bean.PollBean;

class PollOptionCheckListener implements RadioGroup.OnCheckedChangeListener {

	final AnnouncePollSubmitActivity activity;

	PollOptionCheckListener(AnnouncePollSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		PollBean pb = activity.bannounce.poll.get(checkedId);
		activity.selectedOption = pb.getOption();
	}
}
