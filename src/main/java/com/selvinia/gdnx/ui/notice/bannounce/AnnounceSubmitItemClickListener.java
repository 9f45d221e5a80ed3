/*
 * Opens the submitted-file detail screen for a tapped row in the receipt submission list, passing
 * the activity's announcement and that row's bean.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.AnnounceReceiptSubmitBean;

class AnnounceSubmitItemClickListener implements AdapterView.OnItemClickListener {
    final AnnounceSubmitStateListActivity activity;

    AnnounceSubmitItemClickListener(AnnounceSubmitStateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnnounceReceiptSubmitBean bean = (AnnounceReceiptSubmitBean) parent.getAdapter().getItem(position);
        // The row bean comes from the list's own adapter by position; null items and rows whose
        // receipt is not 1 are ignored.
        if (bean != null && bean.getReceipt() == 1) {
            AnnounceSubmitFileDetailActivity.start(activity, activity.bannounce, bean);
        }
    }
}
