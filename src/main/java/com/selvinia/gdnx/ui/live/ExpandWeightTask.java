/*
 * Sets the player activity's content layout weight to 1.0 on its existing LayoutParams; the params
 * object is not reassigned.
 */
package com.selvinia.gdnx.ui.live;

import android.widget.LinearLayout;

class ExpandWeightTask implements Runnable {
	
	final LiveVideoPlayerActivity activity;
	
	ExpandWeightTask(LiveVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		((LinearLayout.LayoutParams) activity.contentLayout.getLayoutParams()).weight = 1.0F;
	}
	
}
