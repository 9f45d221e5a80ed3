/*
 * Handles one page of the transaction-list query. A successful reply records the total count,
 * appends the page's rows to orderResults and redraws the list. Network failure and timeout step
 * pageNumber back by one and redraw, once for each failed request.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MEEAcnoTrsJnlQueryListResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class MsOrderListQueryHandler extends QGHttpHandler<MEEAcnoTrsJnlQueryListResult> {

    final MsOrderListActivity activity;

    MsOrderListQueryHandler(MsOrderListActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MEEAcnoTrsJnlQueryListResult result) {
        if (result != null && result.code.equals("DS00000")) {
            // lastVisibleItem holds the server's total row count, which MsOrderListScrollListener
            // compares with the adapter count to decide whether more pages remain. Rows are
            // appended, so earlier pages stay in the list.
            activity.lastVisibleItem = result.TotalCount;
            activity.orderResults.addAll(result.List);
            activity.refreshList();
        } else if (result != null && result.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            activity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
        activity.pageNumber--;
        activity.refreshList();
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
        activity.pageNumber--;
        activity.refreshList();
    }

}
