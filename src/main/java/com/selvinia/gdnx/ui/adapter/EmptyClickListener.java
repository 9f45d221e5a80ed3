/*
 * Click listener that holds a WorkListAdapter but does nothing when clicked.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final WorkListAdapter adapter;

	EmptyClickListener(WorkListAdapter workListadapter) {
		this.adapter = workListadapter;
	}

	public void onClick(View v) {
	}
}
