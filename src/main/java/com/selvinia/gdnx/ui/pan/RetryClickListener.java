/*
 * Retry button listener that reloads the fragment's download list from the database.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
	
	final PanDownloadFragment fragment;
	
	RetryClickListener(PanDownloadFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadDownloads();
	}
}
