package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.bean.SearchBean;

import java.util.ArrayList;

/**
 * Copies the first three SMS results and posts them as TYPE_SMS with the current keyword. Nothing
 * is posted when there are no results.
 */
class SearchSmsTopRunnable implements Runnable {
    final SearchActivity activity;

    SearchSmsTopRunnable(SearchActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        ArrayList<SearchBean> fixedNumArr_sms = new ArrayList<SearchBean>();
        if (activity.smsResults.size() > 0) {
            for (int i = 0; i < 3; i++) {
                fixedNumArr_sms.add(activity.smsResults.get(i));
            }
            activity.postToHandler(SearchActivity.TYPE_SMS, fixedNumArr_sms, activity.keyword);
        }
    }
}
