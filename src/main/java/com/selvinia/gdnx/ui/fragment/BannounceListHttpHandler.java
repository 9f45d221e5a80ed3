/*
 * Handles the server reply for one page of announcements: it stores each received announcement
 * through DatabaseUtil and reports the outcome to the fragment's handler as message codes 0 to 3.
 * Timeout, failure and a non-success reply each clear the fragment's refreshing flag.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.BannounceListResultBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;

class BannounceListHttpHandler extends QGHttpHandler<BannounceListResultBean> {

    final int page;
    final BannounceFragmentNew fragment;

    BannounceListHttpHandler(BannounceFragmentNew fragment, Context context, int page) {
        super(context);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onNetWorkTimeOut() {
        fragment.refreshing = false;
        fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onNetWorkFailure() {
        fragment.refreshing = false;
        fragment.handler.sendEmptyMessage(2);
    }

    @Override
    public void onGetDataSuccess(BannounceListResultBean info) {
        // A reply counts as successful only when it is non-null and its status equals 1. Any other
        // reply clears refreshing and falls through to the page-1 check below.
        if (info != null && info.status == 1) {

            fragment.noData = false;
            if (info.list != null && info.list.size() > 0) {
                ArrayList<BannounceBean> newlist = new ArrayList<>();
                for (int i = 0; i < info.list.size(); ++i) {
                    BannounceBean announce = info.list.get(i);
                    announce.setBannounce_id(announce._id);
                    // Announcements for which the save returns true are not forwarded, and each
                    // such result clears hasMore. Only those that return false go into newlist.
                    boolean flag = DatabaseUtil.saveOrUpdateBannounce(announce, fragment.isCurrentPage());
                    if (flag) {
                        fragment.hasMore = false;
                    } else {
                        newlist.add(announce);
                    }
                }
                // Code 0 is sent even when newlist is empty. The early return skips code 3, and
                // refreshing stays set for the message handler to clear.
                Message.obtain(fragment.handler, 0, newlist).sendToTarget();

                return;
            }
        } else {
            fragment.refreshing = false;
        }
        // A successful reply with an empty list also ends here. On page 2, for example, nothing is
        // sent, so only a first page can show the empty message.
        if (page == 1) {
            fragment.handler.sendEmptyMessage(3);
        }
    }
}
