/*
 * Calls fetchAppConfig on the XwgService reached through a ConnectionCallback.
 */
package com.selvinia.gdnx.service;

class UpdateRunnable implements Runnable {
    final XwgService.ConnectionCallback task;
    UpdateRunnable(XwgService.ConnectionCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.service.fetchAppConfig();
    }
}
