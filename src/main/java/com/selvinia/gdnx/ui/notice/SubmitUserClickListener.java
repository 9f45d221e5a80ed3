/*
 * Opens the submission detail screen for one row, but only when the row's submit value is 0; any
 * other value makes the click do nothing.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.NotifSubmitDetailBean;

class SubmitUserClickListener implements View.OnClickListener {
    final NotificationSubmitDetailListActivity.SubmitDetailAdapter owner;
    final NotifSubmitDetailBean bean;

    SubmitUserClickListener(NotificationSubmitDetailListActivity.SubmitDetailAdapter parent, NotifSubmitDetailBean detailBean) {
        owner = parent;
        bean = detailBean;
    }

    @Override
    public void onClick(View v) {
        if (bean.getSubmit() == 0) {
            Context context = owner.context;
            // The notification bean comes from the owning activity, while ccid and name come from
            // the row; FLAG_ACTIVITY_NEW_TASK lets startActivity work even if owner.context is not
            // an Activity.
            context.startActivity(new Intent(context, NotificationSubmitDetailActivity.class)
                    .putExtra("notrecdetail", owner.activity.notifBean)
                    .putExtra("ccid", bean.getCcid())
                    .putExtra("name", bean.getName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
