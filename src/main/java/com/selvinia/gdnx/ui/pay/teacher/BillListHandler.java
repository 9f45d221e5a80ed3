package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Context;

import com.selvinia.gdnx.bean.BillTeacherListBean;
import com.selvinia.gdnx.http.QGHttpHandler;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：账单列表的回调
 */

class BillListHandler extends QGHttpHandler<BillTeacherListBean> {

    final BillListTeacherActivity owner;

    BillListHandler(BillListTeacherActivity owner, Context context, boolean isdialog) {
        super(context, isdialog);
        this.owner = owner;
    }

    /**
     * Timeout and failure step pageIndex back by one, so the page can be requested again.
     */
    @Override
    public void onNetWorkTimeOut() {
        owner.pageIndex--;
        owner.onRefreshFailed();
    }

    @Override
    public void onNetWorkFailure() {
        owner.pageIndex--;
        owner.onRefreshFailedNetwork();
    }

    @Override
    public void onGetDataSuccess(BillTeacherListBean bean) {

        // Clearing happens before the add is posted, so a valid page 1 replaces the list and later
        // pages append. A null or failed reply leaves the list as it was.
        if(owner.pageIndex == 1 && bean != null && bean.code == 0){
            owner.billList.clear();
        }
        owner.layout_center.post(new BillListAddTask(this,bean));

    }
}
