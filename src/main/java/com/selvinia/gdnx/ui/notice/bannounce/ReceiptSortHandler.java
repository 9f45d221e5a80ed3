/*
 * Handler for the receipt detail screen. For any message it receives, it sorts receiptList with a
 * new NameSpellComparator and hands the sorted list to the adapter.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.Collections;

class ReceiptSortHandler extends WeakRefHandler {

    final BannounceReceiptDetail receiptDetail;

    ReceiptSortHandler(BannounceReceiptDetail receiptDetail, Context context) {
        super(context);
        this.receiptDetail = receiptDetail;
    }

    @Override
    public void handleMessage(Message msg) {
        receiptDetail.comparator = receiptDetail.new NameSpellComparator();
        // receiptList must not be null here, because Collections.sort throws on a null list.
        Collections.sort(receiptDetail.receiptList, receiptDetail.comparator);
        receiptDetail.adapter.setItems(receiptDetail.receiptList);
    }
}
