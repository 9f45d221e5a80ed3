/*
 * Builds and shows a themed dialog from the common_dialog layout with either a two-button row or a
 * single-button row. The Builder collects text, outside-touch behaviour and click listeners, and
 * create() inflates the layout, chooses which row is visible, sets text alignment and wires the
 * buttons to dismiss-aware listeners. show() is create() followed by showing the dialog.
 */
package com.selvinia.gdnx.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;

public class CommonDialog extends Dialog {

	public CommonDialog(Context context, int theme) {
		super(context, theme);
	}

	public CommonDialog(Context context) {
		super(context);
	}

	public static class Builder {
		/**
		 * Defaults to true, so the two-button row is shown unless setCouple(false) is called.
		 */
		private boolean isCouple = true;
		private Context context;
		private String content;
		/**
		 * Defaults to true: a touch outside the dialog cancels it unless turned off.
		 */
		private boolean outTouchDismiss = true;
		View.OnClickListener cancelListener;
		View.OnClickListener confirmListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		public Builder setOutTouchDismiss(boolean isOutTouchDismiss) {
			this.outTouchDismiss = isOutTouchDismiss;
			return this;
		}

		public Builder setCouple(boolean isCouple) {
			this.isCouple = isCouple;
			return this;
		}

		public Builder setConfirmListener(View.OnClickListener listener) {
			this.confirmListener = listener;
			return this;
		}

		public Builder setCancelListener(View.OnClickListener listener) {
			this.cancelListener = listener;
			return this;
		}

		/**
		 * setContent must be called before this, because the text length is read to choose its
		 * alignment.
		 */
		public CommonDialog create() {
			final CommonDialog dialog = new CommonDialog(context,
					R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(
					R.layout.common_dialog, null);
			LinearLayout linearCouple = (LinearLayout) layout
					.findViewById(R.id.dialog_couple);
			LinearLayout linearSingle = (LinearLayout) layout
					.findViewById(R.id.dialog_single);
			// The two rows are exclusive: one is set VISIBLE and the other GONE, so the hidden row
			// takes no space.
			if (isCouple) {
				linearCouple.setVisibility(View.VISIBLE);
				linearSingle.setVisibility(View.GONE);
			} else {
				linearSingle.setVisibility(View.VISIBLE);
				linearCouple.setVisibility(View.GONE);
			}
			TextView contentTv = (TextView) layout
					.findViewById(R.id.dialog_content);
			contentTv.setText(content);
			// Short text is centred both ways and longer text only vertically; for example an
			// 11-character message is centred, while a 12-character one stays left-aligned.
			if (content.length() < 12) {
				contentTv.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
			} else {
				contentTv.setGravity(Gravity.CENTER_VERTICAL);
			}
			Button buttonYes = (Button) layout.findViewById(R.id.dialog_confirm);
			Button buttonSingle = (Button) layout.findViewById(R.id.dialog_confirm2);
			Button buttonNo = (Button) layout.findViewById(R.id.dialog_cancel);
			// Both confirm buttons get their listeners only when a confirm listener was set;
			// otherwise this method attaches none to them.
			if (confirmListener != null) {
				buttonYes.setOnClickListener(new ButtonDismissClickListener(
						this, dialog));
				buttonSingle.setOnClickListener(new SingleButtonDismissClickListener(this, dialog));
			}
			// The cancel button always gets a listener: a DialogButtonListener when a cancel
			// listener was given, otherwise a DismissOnClickListener.
			if (cancelListener != null) {
				buttonNo.setOnClickListener(new DialogButtonListener(this,
						dialog));
			} else {
				buttonNo.setOnClickListener(new DismissOnClickListener(this, dialog));
			}
			dialog.setCanceledOnTouchOutside(outTouchDismiss);
			dialog.setContentView(layout);
			return dialog;
		}

		public CommonDialog show() {
			CommonDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}

}
