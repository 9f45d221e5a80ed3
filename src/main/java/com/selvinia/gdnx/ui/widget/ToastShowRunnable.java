/*
 * A runnable that, when the owner has a toast, shows it and posts the owner's showTask again after
 * one second.
 */
package com.selvinia.gdnx.ui.widget;

class ToastShowRunnable implements Runnable {
	final ToastUtil owner;
	
	ToastShowRunnable(ToastUtil owner) {
		this.owner = owner;
	}
	
    @Override
    public void run() {
    	if (owner.toast != null) {
		    owner.toast.show();
		    owner.handler.postDelayed(owner.showTask, 1000);
		}
    }

}
