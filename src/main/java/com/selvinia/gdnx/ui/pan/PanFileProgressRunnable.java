/*
 * Runnable that writes one progress snapshot into the detail activity's views: bar, percent text
 * and speed text. It reveals the progress layout only when the percent it was built with is above
 * zero, and otherwise leaves every view as it was.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;

class PanFileProgressRunnable implements Runnable {

	final PanFileDetailActivity activity;
	final int progress;
	final String speed;

	PanFileProgressRunnable(final PanFileDetailActivity activity, final int progress, final String speed) {
		this.activity = activity;
		this.progress = progress;
		this.speed = speed;
	}

	@Override
	public void run() {
		if (progress > 0) {
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(progress);
			activity.progressText.setText(progress + "%");
			activity.speedText.setText(speed);
		}
	}
}
