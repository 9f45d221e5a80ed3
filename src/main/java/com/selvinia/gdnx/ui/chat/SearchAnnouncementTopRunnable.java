package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.bean.SearchBean;

import java.util.ArrayList;

/**
 * Copies the first three annResults entries and posts them as TYPE_ANN with the current keyword.
 * Nothing is posted when the list is empty.
 */
class SearchAnnouncementTopRunnable implements Runnable {
    final SearchActivity activity;

    SearchAnnouncementTopRunnable(SearchActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        ArrayList<SearchBean> fixedNumArr = new ArrayList<SearchBean>();
        if (activity.annResults.size() > 0) {
            for (int i = 0; i < 3; i++) {
                fixedNumArr.add(activity.annResults.get(i));
            }
            activity.postToHandler(SearchActivity.TYPE_ANN, fixedNumArr, activity.keyword);
        }
    }
}
