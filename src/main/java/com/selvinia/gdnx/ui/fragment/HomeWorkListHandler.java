/*
 * Receives the parsed server homework list for HomeWorkFragment and writes into its fields
 * directly. On status 1 with rows, each bean is normalised and stored through DatabaseUtil. Only
 * beans whose save returns false are forwarded to the fragment's handler as MSG_PAGE_LOADED. A
 * failed status, a timeout or a network failure clears isLoading and posts the matching message.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.HomeWorkListReceiveBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

class HomeWorkListHandler extends QGHttpHandler<HomeWorkListReceiveBean> {
    final HomeWorkFragment fragment;

    HomeWorkListHandler(HomeWorkFragment homeWorkFragment, Context context) {
        super(context);
        this.fragment = homeWorkFragment;
    }

    @Override // com.selvinia.gdnx.http.QGHttpHandler
    public void onGetDataSuccess(HomeWorkListReceiveBean homeWorkListReceiveBean) {
        if (homeWorkListReceiveBean != null && homeWorkListReceiveBean.status == 1) {
            // Any successful status means the server answered, so later requests are no longer
            // raised to 40 items.
            this.fragment.isDatabaseEmpty = false;
            List<HomeWorkBean> list = homeWorkListReceiveBean.list;
            if (list != null && list.size() > 0) {
                ArrayList arrayList = new ArrayList();
                // One Gson instance serves the whole loop.
                com.google.gson.Gson gson = new com.google.gson.Gson();
                for (int i = 0; i < homeWorkListReceiveBean.list.size(); i++) {
                    HomeWorkBean homeWorkBean = homeWorkListReceiveBean.list.get(i);
                    // hid is copied from _id, and the receipt and read objects are stored as JSON
                    // strings.
                    homeWorkBean.setHid(homeWorkBean._id);
                    homeWorkBean.setReceipts(gson.toJson(homeWorkBean.receipt));
                    homeWorkBean.setReads(gson.toJson(homeWorkBean.read));
                    // A true result sets hasMore to false and keeps the bean out of the forwarded
                    // list; with 10 beans of which 3 return true, 7 are posted.
                    if (DatabaseUtil.saveOrUpdateHomeWork(homeWorkBean, this.fragment.isCurrentPage())) {
                        this.fragment.hasMore = false;
                    } else {
                        arrayList.add(homeWorkBean);
                    }
                }
                // MSG_PAGE_LOADED carries the forwarded beans and may be an empty list. Returning
                // here skips the MSG_SHOW_EMPTY below.
                Message.obtain(this.fragment.handler, HomeWorkFragment.MSG_PAGE_LOADED, arrayList).sendToTarget();
                return;
            }
        } else {
            this.fragment.isLoading = false;
        }
        // Reached only on a failed status or an empty list. MSG_SHOW_EMPTY is sent only when the
        // first page was requested.
        if (this.fragment.currentPage == 1) {
            this.fragment.handler.sendEmptyMessage(HomeWorkFragment.MSG_SHOW_EMPTY);
        }
    }

    @Override // com.selvinia.gdnx.http.QGHttpHandler
    public void onNetWorkTimeOut() {
        this.fragment.isLoading = false;
        // A timeout is reported as MSG_TIMEOUT.
        this.fragment.handler.sendEmptyMessage(HomeWorkFragment.MSG_TIMEOUT);
    }

    @Override // com.selvinia.gdnx.http.QGHttpHandler
    public void onNetWorkFailure() {
        HomeWorkFragment homeWorkFragment = this.fragment;
        homeWorkFragment.isLoading = false;
        // A network failure is reported as MSG_REQUEST_FAILED.
        homeWorkFragment.handler.sendEmptyMessage(HomeWorkFragment.MSG_REQUEST_FAILED);
    }
}
