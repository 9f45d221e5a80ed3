package com.selvinia.gdnx.ui.pan;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.string.StringUtil;

class PanFileActionListener implements DialogTextCallback {

	final PanFileDetailActivity activity;

	PanFileActionListener(final PanFileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogText(final String s) {

	}

	@Override
	public void onDialogConfirm() {
		// A "download" source makes confirm delete the file. Any other non-empty source does
		// nothing, and an empty one deletes it from the pan.
		if (!StringUtil.isEmpty(activity.fromSource)) {
			if (activity.fromSource.equals("download")) {
				activity.deleteFile(activity.fileBean);
			}
		} else {
			activity.deleteFromPan();
		}
	}

	@Override
	public void onDismissDialog() {

	}
}
