/*
 * Posted by LastHttpHandler on a network timeout; sends message 4 so that LastSaveHandler loads
 * the cached works.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

class LastTimeoutRetryRunnable implements Runnable {

    LastTimeoutRetryRunnable(LastHttpHandler handler) {
        lastHandler = handler;
    }

    @Override
    public void run() {
        lastHandler.fragment.handler.obtainMessage(4).sendToTarget();
    }

    final LastHttpHandler lastHandler;
}
