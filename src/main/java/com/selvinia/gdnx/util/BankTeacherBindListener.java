package com.selvinia.gdnx.util;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.pay.bjns_teacher.OpenBankTeacherActivity;

/**
 * Opens the teacher bank-account screen when a text dialog is confirmed; dismissing the dialog or
 * entering text does nothing.
 */
final class BankTeacherBindListener implements DialogTextCallback {
		final Context context;

		BankTeacherBindListener(Context context) {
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
			// The "from" extra carries "bank_bind_card", the same value the plain bank binding
			// listener sends, so the opened screen cannot tell the two callers apart by it.
			Intent intent = new Intent(context,OpenBankTeacherActivity.class).putExtra("from", "bank_bind_card");
			context.startActivity(intent);
		}

	}
