/*
 * Copies the detail screen's message text to the clipboard on a long press and shows a short
 * toast; empty text is skipped.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/** 内容长按复制 */
class CopyContentLongClickListener implements View.OnLongClickListener {
	final ShortMessageDetail owner;

	CopyContentLongClickListener(ShortMessageDetail owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {
		CharSequence content = owner.contentView.getText();

		if (!TextUtils.isEmpty(content)) {
			ClipboardManager cmb = (ClipboardManager) owner
					.getSystemService(Context.CLIPBOARD_SERVICE);
			String label = "qxtsmscontent";
			ClipData clip = ClipData.newPlainText(label, content);
			cmb.setPrimaryClip(clip);

			Toast.makeText(owner, "已复制", Toast.LENGTH_SHORT).show();
		}

		// Returning false leaves the long click unconsumed, so the view may still handle the
		// release as a normal click.
		return false;
	}
}
