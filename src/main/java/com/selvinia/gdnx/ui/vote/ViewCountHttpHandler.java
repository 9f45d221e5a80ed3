/*
 * Callback for a view-count request on one work: on status 1 it increments the work's view count
 * and the list bean's pxwork_viewtotal, saves both through updateAll, shows the new count in
 * countView and redraws adapter row 1. Failure, timeout and any other status change nothing.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.PxWork;
import com.selvinia.gdnx.http.QGHttpHandler;

class ViewCountHttpHandler extends QGHttpHandler<StatusBean> {
    final PxWorkAdapter adapter;
    final PxWork workBean;
    final TextView countView;

    ViewCountHttpHandler(PxWorkAdapter adapter, Context context, boolean isdialog, PxWork workBean, TextView countView) {
        super(context, isdialog);
        this.adapter = adapter;
        this.workBean = workBean;
        this.countView = countView;
    }

    public void onGetDataSuccess(StatusBean data) {
        if ((data != null) && (data.status == 1)) {
            String viewCount = this.workBean.getView();
            if (TextUtils.isEmpty(viewCount)) {
                viewCount = "0";
            }
            // An empty view count starts from 0, so the first view shows 1; a non-numeric value
            // throws NumberFormatException.
            this.workBean.setView(String.valueOf(Integer.parseInt(viewCount) + 1));
            this.workBean.updateAll("wid = ?", this.workBean.getWid());
            this.countView.setText(this.workBean.getView());
            // pxwork_viewtotal has no empty check, so it must hold an integer; for example 41
            // becomes 42.
            this.adapter.listBean.setPxwork_viewtotal(String.valueOf(1 + Integer.parseInt(this.adapter.listBean.getPxwork_viewtotal())));
            this.adapter.listBean.updateAll("pid = ?" , this.adapter.listBean.getPid());
            this.adapter.notifyItemChanged(1);
        }
    }

    public void onNetWorkFailure() {
    }

    public void onNetWorkTimeOut() {
    }
}
