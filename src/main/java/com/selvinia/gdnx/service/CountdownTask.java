/*
 * Ticks TimerService's countdown on each run by broadcasting the value and then decrementing it;
 * below zero it stops the timer, so a start of 3 broadcasts 3, 2, 1, 0.
 */
package com.selvinia.gdnx.service;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final TimerService service;
    CountdownTask(TimerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.countdown < 0) {
            service.stopTimer();
        } else {
            service.sendCountBroadcast();
            service.countdown--;
        }
    }
}
