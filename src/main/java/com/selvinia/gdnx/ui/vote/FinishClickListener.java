/*
 * Click listener that closes the PxWorkDetail it holds by calling finish on it.
 */
package com.selvinia.gdnx.ui.vote;

import android.view.View;

class FinishClickListener implements View.OnClickListener{

	final PxWorkDetail detail;
	FinishClickListener(PxWorkDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.finish();
	}
	
}
