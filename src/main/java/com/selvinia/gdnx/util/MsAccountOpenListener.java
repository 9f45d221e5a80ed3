package com.selvinia.gdnx.util;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.pay.ms.MsOpenAccountActivity;

/**
 * Opens the account opening screen when a text dialog is confirmed; dismissing the dialog or
 * entering text does nothing.
 */
final class MsAccountOpenListener implements DialogTextCallback {
		final Context context;

		MsAccountOpenListener(Context context) {
			this.context = context;
		}

		@Override
		public void onDismissDialog() {
			
		}

		@Override
		public void onDialogText(String text) {
			
		}

		@Override
		public void onDialogConfirm() {
			// No extras are added, unlike the bank binding listeners.
			context.startActivity(new Intent(context, MsOpenAccountActivity.class));
		}

	}
