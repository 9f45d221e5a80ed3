/*
 * Applies one page of a pan list response to PanDirListNewActivity. On page 1 it clears the
 * displayed list and, when the current directory's dir id is "0", removes the stored pans for its
 * subject. Returned items are saved through DatabaseUtil, and the saved beans are appended to
 * dataList. Timeouts and network failures clear isLoading, refresh the list and show a toast; the
 * string callback clears isLoading after the base class has handled the raw JSON.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.PanListResultBean;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class PanListHttpHandler extends QGHttpHandler<PanListResultBean> {
    final PanDirListNewActivity panActivity;

    PanListHttpHandler(PanDirListNewActivity panActivity, Context context, boolean isDialog, boolean isReturnString) {
        super(context, isDialog, isReturnString);
        this.panActivity = panActivity;
    }

    @Override
    public void onNetWorkTimeOut() {
        panActivity.isLoading = false;
        panActivity.refreshList();
        ToastUtil.showToast(panActivity, "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        panActivity.isLoading = false;
        panActivity.refreshList();
        ToastUtil.showToast(panActivity, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(PanListResultBean response) {
        if (response != null) {
            if (panActivity.pageIndex == 1) {
                panActivity.dataList.clear();
                // Deleting before saving makes a first page replace the cached rows for that
                // subject instead of adding to them.
                if (!StringUtil.isEmpty(panActivity.currentPan.getDir_id()) && panActivity.currentPan.getDir_id().equals("0")) {
                    DatabaseUtil.deletePansBySubject(panActivity.currentPan.getSubject());
                }
            }

            if (response.list != null && response.list.size() > 0) {
                // The list shows the beans returned by saveOrUpdatePans, not the raw response
                // items.
                List<PanBeanNew> panList = DatabaseUtil.saveOrUpdatePans(response.list);
                panActivity.dataList.addAll(panList);
            } else {
                // An empty page, whether first or later, calls updateEmptyView, and refreshList
                // still runs below.
                panActivity.updateEmptyView();
            }
        }

        panActivity.refreshList();
    }

    @Override
    public void onGetDataSuccess(String json) {
        super.onGetDataSuccess(json);
        // isLoading is cleared only after super has processed the JSON.
        panActivity.isLoading = false;
    }
}
