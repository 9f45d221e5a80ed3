/*
 * A runnable whose only work is to request a new layout pass of its MyHorizontalListView.
 */
package com.selvinia.gdnx.ui.widget;

@SuppressWarnings("synthetic-access")
class MyHorizontalLayoutRunnable implements Runnable {
	final MyHorizontalListView owner;

	MyHorizontalLayoutRunnable(MyHorizontalListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.requestLayout();
	}

}
