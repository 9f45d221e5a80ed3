/*
 * Modal spinner: a Dialog whose layout holds an ImageView with an AnimationDrawable, which is
 * started on show and stopped on dismiss or cancel.
 */
package com.brinevik.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import app.common.ResourceLookup;

/* 等待对话框 */
public final class WaitingDialog extends Dialog {

	private Activity activity;
	private WaitingDialog dialog;
	private Context context;
	private ImageView  loadingImage;
	private AnimationDrawable animationDrawable;

	private WaitingDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public WaitingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	private WaitingDialog(Context context) {
		super(context);
		this.context = context;

	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs during the first show, so loadingImage and animationDrawable stay null
		// until then. The layout's image must hold an AnimationDrawable, or the cast throws.
		setContentView(ResourceLookup.getLayoutId(context, "waiting_dialog_content"));
		loadingImage = (ImageView) findViewById(ResourceLookup.getIdentifier(context, "id", "content_img_wait"));
		animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
	}

	@Override
	public final void show() {
		if (context != null) {
			// super.show() must come first, because it triggers onCreate, which assigns the
			// animationDrawable used on the next line.
			super.show();
			animationDrawable.start();
		}
	}

	@Override
	public final void dismiss() {
		if (context != null){
			super.dismiss();
			// Guarded because dismiss may come before any show, when onCreate has not yet run.
			if (animationDrawable !=null)
				animationDrawable.stop();
		}
			

	}

	@Override
	public final void cancel() {
		if (context != null){
			super.cancel();
			if (animationDrawable !=null)
				animationDrawable.stop();
		}
	}

}
