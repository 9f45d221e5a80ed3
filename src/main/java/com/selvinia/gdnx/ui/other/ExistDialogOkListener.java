/*
 * Forwards a click on the exit notice's confirm button to ExistDialogActivity.exitToMain.
 */
package com.selvinia.gdnx.ui.other;

import android.view.View;

class ExistDialogOkListener implements View.OnClickListener{
	final ExistDialogActivity activity;

	ExistDialogOkListener(ExistDialogActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.exitToMain();
	}
}
