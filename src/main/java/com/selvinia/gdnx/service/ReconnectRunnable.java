/*
 * Calls XwgService.resendPendingMessages on whichever thread or handler runs it.
 */
package com.selvinia.gdnx.service;

class ReconnectRunnable implements Runnable {
    final XwgService service;
    ReconnectRunnable(XwgService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.resendPendingMessages();
    }
}
