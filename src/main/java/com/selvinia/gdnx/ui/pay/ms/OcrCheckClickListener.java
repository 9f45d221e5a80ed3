/*
 * Click listener tied to one MsBankCardOcrCheckActivity, which it keeps in a final field set by
 * its constructor.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.view.View;

class OcrCheckClickListener implements View.OnClickListener {
	final MsBankCardOcrCheckActivity activity;

	OcrCheckClickListener(MsBankCardOcrCheckActivity para) {
		activity = para;
	}

	@Override
	public void onClick(View v) {

	}
}
