/*
 * Runnable that calls the owner's dismissPopup, so closing the popup can be scheduled as a task.
 */
package com.selvinia.gdnx.util.popubwindow;

class DismissRunnable implements Runnable {
    final PopupHelper owner;

    DismissRunnable(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dismissPopup();
    }
}
