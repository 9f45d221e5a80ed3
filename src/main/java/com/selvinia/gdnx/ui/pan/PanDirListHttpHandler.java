/*
 * Receives a page of directory entries for the list activity, appends them to its pans list and
 * redraws the list. Timeouts, failures and the raw-string success path clear the activity's
 * loading flag.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.PanListResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class PanDirListHttpHandler extends QGHttpHandler<PanListResultBean> {
    final PanDirListActivity dirListActivity;

    PanDirListHttpHandler(PanDirListActivity panDirListActivity, Context context, boolean isDialog, boolean isReturnString) {
        super(context, isDialog, isReturnString);
        this.dirListActivity = panDirListActivity;
    }

    public void onNetWorkTimeOut() {
        // Clears loading and redraws the list already held, since no new data arrived.
        this.dirListActivity.loading = false;
        this.dirListActivity.showList();
        ToastUtil.show(this.dirListActivity, "网络连接超时，请重试");
    }

    public void onNetWorkFailure() {
        this.dirListActivity.loading = false;
        this.dirListActivity.showList();
        ToastUtil.show(this.dirListActivity, "网络连接失败，请检查您的网络设置");
    }

    public void onGetDataSuccess(PanListResultBean panListResultBean) {
        // Entries are appended to earlier pages, never replacing them; a null bean, null list or
        // empty list adds nothing, but the list is still redrawn.
        if (!(panListResultBean == null || panListResultBean.list == null || panListResultBean.list.size() <= 0)) {
            this.dirListActivity.pans.addAll(panListResultBean.list);
        }
        this.dirListActivity.showList();
    }

    public void onGetDataSuccess(String str) {
        // loading is cleared only after the superclass has handled the raw reply.
        super.onGetDataSuccess(str);
        this.dirListActivity.loading = false;
    }
}
