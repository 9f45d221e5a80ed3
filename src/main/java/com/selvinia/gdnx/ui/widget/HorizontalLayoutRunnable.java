/*
 * A runnable whose only work is to request a new layout pass of its HorizontalListView.
 */
package com.selvinia.gdnx.ui.widget;

@SuppressWarnings("synthetic-access")
class HorizontalLayoutRunnable implements Runnable {
	final HorizontalListView owner;

	HorizontalLayoutRunnable(HorizontalListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.requestLayout();
	}

}
