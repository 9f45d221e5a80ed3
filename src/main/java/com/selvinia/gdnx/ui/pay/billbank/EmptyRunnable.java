/*
 * A Runnable whose run() does nothing. Posting it only adds an empty task to the queue.
 */
package com.selvinia.gdnx.ui.pay.billbank;

class EmptyRunnable implements Runnable {
	final HbBillDetailActivity owner;

		EmptyRunnable(HbBillDetailActivity paramHbBillDetailActivity) {
			owner = paramHbBillDetailActivity;
		}

		@Override
		public void run() {

		}
	}
