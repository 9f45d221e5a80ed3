/*
 * Each run calls XwgService.checkConnection on the Timer's background thread.
 */
package com.selvinia.gdnx.service;

import java.util.TimerTask;

class ServiceTimerTask extends TimerTask {
    final XwgService service;
     ServiceTimerTask(XwgService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.checkConnection();
    }
}
