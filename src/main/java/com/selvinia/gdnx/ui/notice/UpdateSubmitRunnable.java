/*
 * Runnable that shows the given submission through the activity's showSubmitDetail, so that call
 * can be deferred to whatever thread or queue it is posted to.
 */
package com.selvinia.gdnx.ui.notice;

import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;

class UpdateSubmitRunnable implements Runnable {
	final NotificationSubmitDetailActivity activity;
	final HomeworkSubmitBean bean;
	UpdateSubmitRunnable(NotificationSubmitDetailActivity activity, HomeworkSubmitBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void run() {
		activity.showSubmitDetail(bean);
	}
}
