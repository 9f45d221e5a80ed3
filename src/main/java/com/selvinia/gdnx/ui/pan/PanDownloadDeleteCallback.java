/*
 * Confirms removal of a downloaded-file record. On confirm it deletes the record from the local
 * database and then reloads the fragment's download list; text input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.pan;

import com.selvinia.gdnx.bean.sql.PanDownloadBeanNew;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.DatabaseUtil;

class PanDownloadDeleteCallback implements DialogTextCallback {

	final PanDownloadFragment fragment;
	final PanDownloadBeanNew pan;

	PanDownloadDeleteCallback(PanDownloadFragment fragment, PanDownloadBeanNew pdbn) {
		this.fragment = fragment;
		this.pan = pdbn;
	}

	@Override
	public void onDialogText(String text) {

	}

	@Override
	public void onDialogConfirm() {

		// Deleting before reloading ensures the reread list no longer contains the record.
		DatabaseUtil.deletePanDownload(pan);
		fragment.loadDownloads();
	}

	@Override
	public void onDismissDialog() {

	}
}
