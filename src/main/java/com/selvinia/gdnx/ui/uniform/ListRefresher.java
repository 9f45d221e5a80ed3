/*
 * Runnable that hands goodsList to the adapter, notifies it and calls the activity's
 * scheduleRefresh again. A null or empty list makes it do nothing.
 */
package com.selvinia.gdnx.ui.uniform;

class ListRefresher implements Runnable {
	final SchoolUniformGoodsListActivity activity;

	ListRefresher(SchoolUniformGoodsListActivity goodsListActivity) {
		activity =goodsListActivity;
	}

	@Override
	public void run() {
		if (activity.goodsList != null && activity.goodsList.size() > 0) {
			activity.adapter.setGoods(activity.goodsList);
			activity.adapter.notifyDataSetChanged();
			activity.scheduleRefresh();
		}
	}
}
