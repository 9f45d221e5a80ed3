/*
 * Routes search results to the list adapter that matches msg.what. Each message's data bundle
 * carries the search text under SEARCH_CONTENT_KEY and a list of SearchBean under LIST_DATA_KEY.
 * An adapter's updateData is called only when the text is non-empty and the list is present;
 * unknown codes are ignored.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.SearchBean;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;

class SearchResultHandler extends WeakRefHandler {
    final SearchActivity activity;

    SearchResultHandler(SearchActivity searchActivity, Context context) {
        super(context);
        this.activity = searchActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message.getData returns an empty bundle when none was set, so such a message yields null
        // text and list, and no adapter changes.
        String content = msg.getData().getString(SearchActivity.SEARCH_CONTENT_KEY);
        ArrayList<SearchBean> list = (ArrayList) msg.getData().getSerializable(SearchActivity.LIST_DATA_KEY);
        switch (msg.what) {
            // Each case feeds one adapter; for example, a TYPE_SMS message with text and a list
            // goes to smsAdapter.
            case SearchActivity.TYPE_CONTACT:
                if (!TextUtils.isEmpty(content) && list != null) {
                    this.activity.contactAdapter.updateData(list, content);
                    return;
                }
                return;
            case SearchActivity.TYPE_GROUP_CHAT:
                if (!TextUtils.isEmpty(content) && list != null) {
                    this.activity.groupAdapter.updateData(list, content);
                    return;
                }
                return;
            case SearchActivity.TYPE_CHAT_RECORD:
                if (!TextUtils.isEmpty(content) && list != null) {
                    this.activity.chatRecordAdapter.updateData(list, content);
                    return;
                }
                return;
            case SearchActivity.TYPE_SMS:
                if (!TextUtils.isEmpty(content) && list != null) {
                    this.activity.smsAdapter.updateData(list, content);
                    return;
                }
                return;
            case SearchActivity.TYPE_ANN:
                if (!TextUtils.isEmpty(content) && list != null) {
                    this.activity.annAdapter.updateData(list, content);
                    return;
                }
                return;
            case SearchActivity.TYPE_HOM:
                if (!TextUtils.isEmpty(content) && list != null) {
                    this.activity.homAdapter.updateData(list, content);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
