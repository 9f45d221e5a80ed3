/*
 * Takes a page of uniform activities from the server and merges it into the activity screen's
 * list, its adapter and the local database. Page 1 replaces both the in-memory list and every
 * stored row, while later pages append. Each outcome clears isLoading, and a timeout or network
 * failure steps pageIndex back by one.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Context;

import com.selvinia.gdnx.bean.UniformActivtyListRecTotalBean;
import com.selvinia.gdnx.bean.sql.UniformActivtyBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class UniformActivityListHandler extends QGHttpHandler<UniformActivtyListRecTotalBean> {
    final SchoolUniformActivity activity;

    UniformActivityListHandler(SchoolUniformActivity activity, Context context, boolean showLoading, boolean returnEncryptString) {
        super(context, showLoading, returnEncryptString);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.isLoading = false;
        // Example: a failed request while pageIndex is 3 leaves it at 2, and refreshActivities
        // then runs.
        activity.pageIndex--;
        activity.refreshActivities();
        ToastUtil.showToast(activity, "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        activity.isLoading = false;
        activity.pageIndex--;
        activity.refreshActivities();
        ToastUtil.showToast(activity, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(UniformActivtyListRecTotalBean rep) {
        activity.isLoading = false;
        // A first page wipes the old list and the whole stored table before new rows arrive, so
        // stale rows don't survive a refresh.
        if (activity.pageIndex == 1) {
            if (activity.activities != null && activity.activities.size() > 0) {
                activity.activities.clear();
            }
            DatabaseUtil.deleteAllUniformActivities();
            //empty ui
            activity.postEmptyCheck();
        }

        if (rep != null && rep.data != null && rep.data.lists != null && rep.data.lists.size() > 0) {
            // totalCount is taken from the reply only when the page has rows; an empty page keeps
            // the old value.
            activity.totalCount = rep.data.count;
            List<UniformActivtyBean> lists = new ArrayList<UniformActivtyBean>();
            for (int i = 0; i < rep.data.lists.size(); i++) {
                UniformActivtyBean bean = rep.data.lists.get(i);
                // Rows with status -1 are left out of both the screen list and the database.
                if (bean.getStatus() != -1) {
                    lists.add(bean);
                }
            }
            activity.activities.addAll(lists);
            activity.adapter.setActivities(activity.activities);
            activity.adapter.notifyDataSetChanged();
            // Only this page's kept rows are saved; earlier pages were saved by earlier calls.
            DatabaseUtil.saveOrUpdateUniformActivities(lists);

        } else {
            // An empty or missing page adds no rows but still calls refreshActivities.
            activity.refreshActivities();
        }
    }

    @Override
    public void onGetDataSuccess(String t) {
        super.onGetDataSuccess(t);
    }
}
