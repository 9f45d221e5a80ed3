/*
 * Saves the beans gathered in CompaignList.beans with LitePal, then sends message 4 so the handler
 * shows them, or message 3 if the save throws.
 */
package com.selvinia.gdnx.ui.compaign;

import org.litepal.LitePal;

class SaveAllRunnable implements Runnable {

    final CompaignListHandler handler;

    SaveAllRunnable(CompaignListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // Message 4 is sent only after saveAll returns, so the beans the handler merges are
            // already stored.
            LitePal.saveAll(handler.list.beans);
            handler.list.mHandler.sendEmptyMessage(4);
        } catch (Exception e) {
            handler.list.mHandler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }

}
