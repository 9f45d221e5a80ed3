/*
 * Handles a comment delete reply for CompainWorkDetailActivity by adjusting the locally held
 * comment total. Timeouts and failures show a toast. Status 1 lowers compainWork's total by one,
 * rebinds the counts and reloads comments, any other status toasts a delete failure, and a null
 * response does nothing.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class WorkCommentCountDeleteHandler extends QGHttpHandler<StatusBean> {

    final CompainWorkDetailActivity activity;

    WorkCommentCountDeleteHandler(CompainWorkDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(this.activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(this.activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean response) {
        if (response != null) {
            if (response.status == 1) {
                CompainWork compainWork = this.activity.compainWork;
                // Only the deleted comment itself is counted here; replies under it are not
                // subtracted.
                compainWork.setComments_total(compainWork.getComments_total() - 1);
                this.activity.bindCounts();
                this.activity.loadComments();
                return;
            }
            ToastUtil.show(this.activity.getApplicationContext(), "删除失败，请重试");
        }
    }
}
