/*
 * Row click handler for the single-report attendance list that turns the bean's detail list into
 * JSON and opens the per-student detail screen with that string.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.google.gson.Gson;
import com.selvinia.gdnx.bean.AttendReportSingleBean;
import com.selvinia.gdnx.ui.attend.AttendReportSingleStuDetail;
import com.selvinia.gdnx.util.AppLog;

class AttendReportDetailClickListener implements View.OnClickListener {
    final AttendReportSingleAdapter outer;
    final AttendReportSingleBean bean;

    AttendReportDetailClickListener(AttendReportSingleAdapter adapter, AttendReportSingleBean bean) {
        this.outer = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // A null or empty detail list makes the click do nothing; otherwise the JSON is also
        // cached in detailStr on the bean.
        if (bean.detail != null && bean.detail.size() > 0) {
            bean.detailStr =
                    new Gson().toJson(bean.detail, new AttendDetailListTypeToken(this).getType());
            AppLog.logWarn(bean.detailStr);
            AttendReportSingleStuDetail.start(outer.context, bean.detailStr);
        }
    }
}
