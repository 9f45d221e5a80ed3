/*
 * Handles item clicks on the fragment's receipt list, based on the fragment's receiptType. Only
 * type 3 reacts: the clicked row's AnnounceReceiptSubmitBean opens
 * AnnounceSubmitFileDetailActivity when its receipt flag is 1. Types 0 to 2 and any other value do
 * nothing.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.AnnounceReceiptSubmitBean;

class ReceiptItemClickListener implements AdapterView.OnItemClickListener {

    final BannouceNewReceiptFragment fragment;

    ReceiptItemClickListener(BannouceNewReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (fragment.receiptType) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                // The cast assumes the adapter holds AnnounceReceiptSubmitBean items whenever
                // receiptType is 3.
                AnnounceReceiptSubmitBean submitBean = (AnnounceReceiptSubmitBean) parent.getAdapter().getItem(position);
                // Rows whose receipt flag is 0, or null items, open nothing.
                if (submitBean != null && submitBean.getReceipt() == 1) {
                    AnnounceSubmitFileDetailActivity.start(fragment.getActivity(),
                            fragment.bannounce, submitBean);
                }

                break;
        }
    }
}
