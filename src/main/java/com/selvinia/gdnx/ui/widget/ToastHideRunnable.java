/*
 * A runnable that cancels the owner's toast, if there is one, and removes every callback and
 * message queued on the owner's handler.
 */
package com.selvinia.gdnx.ui.widget;

class ToastHideRunnable implements Runnable {
	final ToastUtil owner;
	
	ToastHideRunnable(ToastUtil owner) {
		this.owner = owner;
	}
	
    @Override
    public void run() {
    	if (owner.toast != null) {
		    owner.toast.cancel();
		}
		owner.handler.removeCallbacksAndMessages(null);
    }

}
