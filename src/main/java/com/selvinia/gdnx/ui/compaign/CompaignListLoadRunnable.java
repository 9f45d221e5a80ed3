/*
 * When run, requests page 1 of the campaign list on the CompaignList screen.
 */
package com.selvinia.gdnx.ui.compaign;

class CompaignListLoadRunnable implements Runnable {

    final CompaignList list;

    CompaignListLoadRunnable(CompaignList list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.loadPage(1);
    }

}
