/*
 * A Runnable that, when run, scrolls the list screen's scrollView to (3, 3).
 */
package com.selvinia.gdnx.ui.pay.billbank;

class ScrollRunnable implements Runnable {
	final HbBillListActivity owner;

		ScrollRunnable(HbBillListActivity paramHbBillListActivity) {
			owner = paramHbBillListActivity;
		}

		@Override
		public void run() {
			owner.scrollView.scrollTo(3, 3);

		}

	}
