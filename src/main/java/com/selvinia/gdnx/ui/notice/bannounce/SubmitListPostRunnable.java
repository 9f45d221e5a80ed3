/*
 * Carries a fetched submission list from AnnounceSubmitListHandler to that handler's activity;
 * when the activity's handler runs it, saveReceipts receives the bean's list.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.bean.AnnounceReceiptSubmitListBean;

class SubmitListPostRunnable implements Runnable {
    final AnnounceSubmitListHandler outer;
    final AnnounceReceiptSubmitListBean bean;

    SubmitListPostRunnable(AnnounceSubmitListHandler outer, AnnounceReceiptSubmitListBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void run() {
        outer.activity.saveReceipts(bean.list);
    }
}
