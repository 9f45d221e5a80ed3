/*
 * The adapter observer for HorizontalListView. A change sets the owner's dataChanged flag under
 * the owner's lock, and an invalidation resets the owner. Both cases then request a redraw and a
 * new layout.
 */
package com.selvinia.gdnx.ui.widget;

import android.database.DataSetObserver;

@SuppressWarnings("synthetic-access")
class HorizontalDataObserver extends DataSetObserver {
	final HorizontalListView owner;

	HorizontalDataObserver(HorizontalListView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onChanged() {
		synchronized(owner){
			owner.dataChanged = true;
		}
		owner.invalidate();
		owner.requestLayout();
	}

	@Override
	public void onInvalidated() {
		owner.reset();
		owner.invalidate();
		owner.requestLayout();
	}

}
