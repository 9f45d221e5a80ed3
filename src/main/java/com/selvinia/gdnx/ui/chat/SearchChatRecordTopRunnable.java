package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.bean.SearchBean;

import java.util.ArrayList;

/**
 * Copies the first three chatRecordResults entries and posts them as TYPE_CHAT_RECORD with the
 * current keyword.
 */
class SearchChatRecordTopRunnable implements Runnable {
    final SearchActivity activity;

    SearchChatRecordTopRunnable(SearchActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        ArrayList<SearchBean> fixedNumArr = new ArrayList<SearchBean>();
        for (int i = 0; i < 3; i++) {
            fixedNumArr.add(activity.chatRecordResults.get(i));
        }
        activity.postToHandler(SearchActivity.TYPE_CHAT_RECORD, fixedNumArr, activity.keyword);
    }
}
