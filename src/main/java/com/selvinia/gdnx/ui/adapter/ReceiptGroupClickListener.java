/*
 * Click handler that passes the row position fixed at construction to the owning receipt group
 * adapter's selectPosition.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

/**
 * Filename: ReceiptGroupClickListener
 * @description: item的点击事件
 */

class ReceiptGroupClickListener implements View.OnClickListener {

	final ReceiptGroupAdapter owner;
	final int position;
	
	
	ReceiptGroupClickListener(ReceiptGroupAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.selectPosition(position);
	}
}
