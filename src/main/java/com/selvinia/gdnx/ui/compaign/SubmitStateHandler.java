/*
 * Applies submit list messages to the list screen's views. MSG_LIST_REFRESH and MSG_CACHE_LOADED
 * both show the list and load the message's List into the adapter. A refresh also broadcasts
 * ACTION_UPDATE_SUBMIT_NUM, while a cache load then requests fresh states with true. The empty,
 * failure and timeout messages share one path that only updates the tip.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

class SubmitStateHandler extends WeakRefHandler {
    final SubmitStateList submitList;

    SubmitStateHandler(SubmitStateList submitStateList, Context context) {
        super(context);
        this.submitList = submitStateList;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        List list;
        switch (message.what) {
            case SubmitStateList.MSG_LIST_REFRESH:
                submitList.sendBroadcast(new Intent().setAction(CompaignDetail.ACTION_UPDATE_SUBMIT_NUM));
                submitList.tipView.setVisibility(View.GONE);
                submitList.submitLayout.setVisibility(View.VISIBLE);
                submitList.listView.e();
                list = (List) message.obj;
                submitList.adapter.setItems(list);
                return;
            case SubmitStateList.MSG_LIST_EMPTY:
            case SubmitStateList.MSG_NETWORK_FAILURE:
            case SubmitStateList.MSG_NETWORK_TIMEOUT:
                // The tip text changes only while the tip view is showing, and an empty string
                // keeps the old text, so a status failure with no server message leaves the
                // previous tip in place.
                if (submitList.tipView.getVisibility() == View.VISIBLE) {
                    String str = (String) message.obj;
                    if (!TextUtils.isEmpty(str)) {
                        submitList.tipView.setText(str);
                    }
                }
                if (submitList.listView.getVisibility() == View.VISIBLE) {
                    submitList.listView.e();
                }
                return;
            case SubmitStateList.MSG_CACHE_LOADED:
                submitList.tipView.setVisibility(View.GONE);
                submitList.submitLayout.setVisibility(View.VISIBLE);
                list = (List) message.obj;
                submitList.adapter.setItems(list);
                // The stored states are shown first; the reply to this request arrives later as a
                // refresh or a tip message.
                submitList.requestSubmitStates(true);
                return;
            default:
        }
    }
}
