/*
 * Opens the detail screen for one notification bean captured at construction, choosing the
 * activity from the bean's type string. It passes the matching converted bean, or the sid, as an
 * extra. An empty type, or a type outside announce, homework, exam, honor and sms, does nothing.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.ui.honor.HonorDetail;
import com.selvinia.gdnx.ui.notice.HomeWorkDetail;
import com.selvinia.gdnx.ui.notice.bannounce.BannounceDetailActivityNew;
import com.selvinia.gdnx.ui.notice.score.ScoreDetailActivity;
import com.selvinia.gdnx.ui.notice.sms.ShortMessageDetail;
import com.selvinia.gdnx.util.string.StringUtil;

class NotifyAdapterClickListener implements View.OnClickListener {

    final NotifyActivityAdapter adapter;
    final NotifyActivityBean bean;

    NotifyAdapterClickListener(NotifyActivityAdapter adapter, NotifyActivityBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The emptiness check comes first so the equals calls below only run on a non-empty type.
        if (StringUtil.isEmpty(bean.getType())) {
            return;
        } else if (bean.getType().equals("announce")) {
            // Each branch uses its own extra key, which the target activity must read back under
            // the same name.
            adapter.context.startActivity(new Intent(adapter.context, BannounceDetailActivityNew.class).putExtra("bannounce", bean.getBannounceBean(bean)));
        } else if (bean.getType().equals("homework")) {
            adapter.context.startActivity(new Intent(adapter.context, HomeWorkDetail.class).putExtra("key_homeworkbean", bean.getHomeWorkBean(bean)));
        } else if (bean.getType().equals("exam")) {
            adapter.context.startActivity(new Intent(adapter.context, ScoreDetailActivity.class).putExtra("score", bean.getScoreBean(bean)));
        } else if (bean.getType().equals("honor")) {
            adapter.context.startActivity(new Intent(adapter.context, HonorDetail.class).putExtra("key_honorinfo", bean.getHonorInfo(bean)));
        } else if (bean.getType().equals("sms")) {
            adapter.context.startActivity(new Intent(adapter.context, ShortMessageDetail.class).putExtra("key_smsid", bean.getSid()));
        }
    }
}
