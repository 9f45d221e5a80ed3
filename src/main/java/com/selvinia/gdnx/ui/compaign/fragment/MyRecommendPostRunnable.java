/*
 * Posted after a successful response; on the fragment's handler it sends message 3 with that
 * response's works, which MyRecommendSaveHandler then saves to the database.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import com.selvinia.gdnx.bean.CompainWorkList;

class MyRecommendPostRunnable implements Runnable {

    MyRecommendPostRunnable(MyRecommendHttpHandler handler, CompainWorkList workList) {
        owner = handler;
        list = workList;
    }

    @Override
    public void run() {
        owner.fragment.handler.obtainMessage(3, list.workList).sendToTarget();
    }

    final MyRecommendHttpHandler owner;
    final CompainWorkList list;
}
