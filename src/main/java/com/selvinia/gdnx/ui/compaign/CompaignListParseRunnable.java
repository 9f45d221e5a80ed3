/*
 * Passes a fresh page through CompaignList.filterNewBeans and sends only the beans it returns to
 * the list handler as message 1, where they arrive in msg.obj and are cast back to
 * List<CompaignBean>.
 */
package com.selvinia.gdnx.ui.compaign;

import android.os.Message;

import com.selvinia.gdnx.bean.sql.CompaignBean;

import java.io.Serializable;
import java.util.List;

class CompaignListParseRunnable implements Runnable {

    final CompaignListHttpHandler handler;
    final List beans;

    CompaignListParseRunnable(CompaignListHttpHandler handler, List beans) {
        this.handler = handler;
        this.beans = beans;
    }

    @Override
    public void run() {
        List<CompaignBean> newBeans = handler.list.filterNewBeans(beans);
        Message.obtain(handler.list.mHandler, 1,
                (Serializable) newBeans).sendToTarget();

    }

}
