/*
 * Runnable that scrolls the detail activity's scrollView back to its origin (0, 0).
 */
package com.selvinia.gdnx.ui.uniform;

class DetailScrollToTop implements Runnable {
	final SchoolUniformGoodsDetailActivity activity;

	DetailScrollToTop(SchoolUniformGoodsDetailActivity goodsDetailActivity) {
		activity = goodsDetailActivity;
	}

	@Override
	public void run() {
		activity.scrollView.scrollTo(0, 0);
	}
}
