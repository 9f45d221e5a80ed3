/*
 * Receives the result of one announcement page request and turns it into messages for the
 * fragment's handler. A timeout posts 1, a failure posts 2, and an empty or unsuccessful response
 * posts 3 only for page 1. On success each bean takes its bannounce_id from _id and is saved
 * through DatabaseUtil. Beans whose save returns false go out as code 0, while any true return
 * clears hasMore.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.BannounceListResultBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

class BannounceHttpHandler extends QGHttpHandler<BannounceListResultBean> {
    final BannounceFragment fragment;
    /**
     * Fixed at construction, so the page number checked below is the one this request was made
     * for, not the fragment's current one.
     */
    final int pageIndex;

    BannounceHttpHandler(BannounceFragment fragment, Context context, int pageIndex) {
        super(context);
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onNetWorkTimeOut() {
        fragment.loadingMore = false;
        fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onNetWorkFailure() {
        fragment.loadingMore = false;
        fragment.handler.sendEmptyMessage(2);
    }

    @Override
    public void onGetDataSuccess(BannounceListResultBean result) {
        // A null result or any status other than 1 counts as no data.
        if (result == null || result.status != 1) {
            fragment.loadingMore = false;
            if (pageIndex == 1) {
                fragment.handler.sendEmptyMessage(3);
            }
            return;
        }
        fragment.noData = false;
        List<BannounceBean> list = result.list;
        if (list != null && list.size() > 0) {
            ArrayList<BannounceBean> newlist = new ArrayList<BannounceBean>();
            new com.google.gson.Gson();
            for (int i = 0; i < result.list.size(); i++) {
                BannounceBean bean = result.list.get(i);
                bean.setBannounce_id(bean._id);
                boolean flag = DatabaseUtil.saveOrUpdateBannounce(bean, fragment.isCurrentPage());
                if (flag) {
                    fragment.hasMore = false;
                } else {
                    newlist.add(bean);
                }
            }
            // Sent even when every bean was filtered out; the handler then gets an empty list and
            // only clears loadingMore.
            Message.obtain(fragment.handler, 0,
                    newlist).sendToTarget();
        } else {
            if (pageIndex == 1) {
                fragment.handler.sendEmptyMessage(3);
            }
        }
    }
}
