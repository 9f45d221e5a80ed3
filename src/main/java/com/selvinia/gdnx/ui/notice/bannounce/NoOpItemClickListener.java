/*
 * Item click listener for the receipt detail screen. Its handler does nothing, so tapping a row
 * has no effect at the list level.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {

    final BannounceReceiptDetail receiptDetail;

    NoOpItemClickListener(BannounceReceiptDetail receiptDetail) {
        this.receiptDetail = receiptDetail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
