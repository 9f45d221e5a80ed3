/*
 * Runnable that scrolls the list activity's scrollView back to position (0, 0).
 */
package com.selvinia.gdnx.ui.uniform;

class ListScrollToTop implements Runnable {
	final SchoolUniformGoodsListActivity activity;

	ListScrollToTop(SchoolUniformGoodsListActivity goodsListActivity) {
		activity = goodsListActivity;
	}

	@Override
	public void run() {
		activity.scrollView.scrollTo(0, 0);
	}
}
