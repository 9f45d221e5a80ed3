/*
 * Loads this announcement's stored receipt submissions from LitePal into the fragment: all rows,
 * plus the rows with receipt 1 and the rows with receipt 0. It then posts 1004 to show them. When
 * nothing is stored, it clears the loading flag and calls loadReceiptSubmits to fetch them.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.bean.sql.AnnounceReceiptSubmitBean;

import org.litepal.LitePal;

class ReceiptLoadRunnable implements Runnable {

    final BannouceNewReceiptFragment fragment;

    ReceiptLoadRunnable(BannouceNewReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Ordering by receipt desc puts rows with receipt 1 ahead of rows with 0 in allSubmits.
        fragment.allSubmits = LitePal.where("bannounce_id  = ? ", fragment.bannounce.getBannounce_id())
                .order("receipt desc")
                .find(AnnounceReceiptSubmitBean.class);
        if (fragment.allSubmits != null && fragment.allSubmits.size() > 0) {
            fragment.submitsYes = LitePal.where("bannounce_id  = ? and receipt = ? ", fragment.bannounce.getBannounce_id()
                    , "1")
                    .order("receipt desc")
                    .find(AnnounceReceiptSubmitBean.class);
            fragment.submitsNo = LitePal.where("bannounce_id  = ? and receipt = ? ", fragment.bannounce.getBannounce_id(), "0")
                    .order("receipt desc")
                    .find(AnnounceReceiptSubmitBean.class);
            fragment.handler.sendEmptyMessage(1004);
        } else {
            fragment.loading = false;
            fragment.loadReceiptSubmits();
        }

    }
}
