/*
 * Runnable that swaps the goods list for the empty view once the first page has produced no goods.
 */
package com.selvinia.gdnx.ui.uniform;

import android.view.View;

class EmptyStateUpdater implements Runnable {
	final SchoolUniformGoodsListActivity activity;

	EmptyStateUpdater(SchoolUniformGoodsListActivity goodsListActivity) {
		activity = goodsListActivity;
	}

	@Override
	public void run() {
		// Only page 1 counts, so an empty later page leaves earlier rows visible.
		if (activity.pageIndex == 1 && activity.adapter != null
				&& activity.adapter.getCount() == 0) {
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
