/*
 * Runs on the submit list's handler and passes a successful reply's non-empty submit records to
 * saveSubmitStates, after SubmitRecHttpHandler has checked their status and size.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.bean.CompaignSubmitRecBean;

class SubmitListPostRunnable implements Runnable {
    final SubmitRecHttpHandler handler;
    final CompaignSubmitRecBean submitRec;

    SubmitListPostRunnable(SubmitRecHttpHandler submitRecHttpHandler, CompaignSubmitRecBean compaignSubmitRecBean) {
        this.handler = submitRecHttpHandler;
        this.submitRec = compaignSubmitRecBean;
    }

    public void run() {
        this.handler.submitList.saveSubmitStates(this.submitRec.list);
    }
}
