/*
 * On a tap, plays the voice of the activity's current submitBean, and does nothing when none is
 * set.
 */
package com.selvinia.gdnx.ui.notice;

import android.view.View;

import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;

class SubmitDetailClickListener implements View.OnClickListener {
	
	final NotificationSubmitDetailActivity activity;

	SubmitDetailClickListener(NotificationSubmitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HomeworkSubmitBean submitBean = activity.submitBean;
		if(submitBean != null){
			activity.playVoice(submitBean);
		}
	}
}
