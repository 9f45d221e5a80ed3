package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.bean.SearchBean;

import java.util.ArrayList;

/**
 * Copies the first three homResults entries and posts them as TYPE_HOM with the current keyword.
 * Nothing is posted when the list is empty.
 */
class SearchHomeworkTopRunnable implements Runnable {
    final SearchActivity activity;

    SearchHomeworkTopRunnable(SearchActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        ArrayList<SearchBean> fixedNumArr = new ArrayList<SearchBean>();
        if (activity.homResults.size() > 0) {
            for (int i = 0; i < 3; i++) {
                fixedNumArr.add(activity.homResults.get(i));
            }
            activity.postToHandler(SearchActivity.TYPE_HOM, fixedNumArr, activity.keyword);
        }
    }
}
