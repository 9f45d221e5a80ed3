/*
 * Applies receipt-loading results to an AnnounceSubmitStateListActivity by writing its
 * package-visible tip text, pull-refresh list, layout and receipt adapter directly. Codes 1 to 3
 * carry a status text, while the two named message codes carry receipt lists.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.selvinia.gdnx.bean.sql.AnnounceReceiptSubmitBean;
import com.selvinia.gdnx.ui.compaign.CompaignDetail;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

class AnnounceSubmitStateHandler extends WeakRefHandler {

    /**
     * Strong reference to the target activity, used by every case.
     */
    final AnnounceSubmitStateListActivity  activity;

    AnnounceSubmitStateHandler(AnnounceSubmitStateListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Shared by both list cases; obj must be a List of AnnounceReceiptSubmitBean or the cast
        // fails at use.
        List<AnnounceReceiptSubmitBean> list;
        switch (msg.what) {
            case 1:
            case 2:
            case 3:
                // Codes 1, 2 and 3 take the same path. obj is read as a String tip and shown only
                // if the tip text is visible and the tip is non-empty. A visible list then ends
                // its refresh.
                if (activity.tipText.getVisibility() == View.VISIBLE) {
                    String tips = (String) msg.obj;
                    if (!TextUtils.isEmpty(tips)) {
                        activity.tipText.setText(tips);
                    }
                }
                if (activity.listView.getVisibility() == View.VISIBLE) {
                    activity.listView.onRefreshComplete();
                }
                break;
            // MSG_DATA_SAVED needs obj to be a List of AnnounceReceiptSubmitBean. It broadcasts
            // ACTION_UPDATE_SUBMIT_NUM so receivers can update their count.
            case AnnounceSubmitStateListActivity.MSG_DATA_SAVED:
                activity.sendBroadcast(new Intent().setAction(CompaignDetail.ACTION_UPDATE_SUBMIT_NUM));
                activity.tipText.setVisibility(View.GONE);
                activity.submitStateLayout.setVisibility(View.VISIBLE);
                activity.listView.onRefreshComplete();
                list = (List<AnnounceReceiptSubmitBean>) msg.obj;
                activity.adapter.setReceipts(list);
                break;
            // MSG_LOCAL_LIST shows the list in obj and then requests receipts again. It does not
            // broadcast or end the refresh.
            case AnnounceSubmitStateListActivity.MSG_LOCAL_LIST:
                activity.tipText.setVisibility(View.GONE);
                activity.submitStateLayout.setVisibility(View.VISIBLE);
                list = (List<AnnounceReceiptSubmitBean>) msg.obj;
                activity.adapter.setReceipts(list);
                // The locally stored list is shown first, and the request's later result replaces
                // it through the adapter.
                activity.requestReceipts(true);
                break;
            // Any other code is ignored.
            default:
                break;
        }
    }
}
