/*
 * Opens the detail screen for the notification at a fixed position in the adapter's items,
 * choosing the activity from the bean's type string. It passes the converted bean, or the sid, as
 * an extra. An empty type or an unmatched type does nothing.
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

class NotifyListClickListener implements View.OnClickListener {

    final NotifyActivityMoreAdapter outerAdapter ;
    final int position ;

    NotifyListClickListener(NotifyActivityMoreAdapter anOuterAdapter, int aposition) {
        this.outerAdapter = anOuterAdapter;
        this.position = aposition;
    }

    @Override
    public void onClick(View v) {

        // The bean is read at click time, not at construction, so it is whatever the items list
        // holds at this position when the row is tapped.
        NotifyActivityBean bean = this.outerAdapter.items.get(position);
        if (StringUtil.isEmpty(bean.getType())) {
        } else if (bean.getType().equals("announce")) {
            outerAdapter.context.startActivity(new Intent(outerAdapter.context, BannounceDetailActivityNew.class).putExtra("bannounce", bean.getBannounceBean(bean)));

        } else if (bean.getType().equals("homework")) {
            outerAdapter.context.startActivity(new Intent(outerAdapter.context, HomeWorkDetail.class).putExtra("key_homeworkbean", bean.getHomeWorkBean(bean)));

        } else if (bean.getType().equals("exam")) {
            outerAdapter.context.startActivity(new Intent(outerAdapter.context, ScoreDetailActivity.class).putExtra("score", bean.getScoreBean(bean)));

        } else if (bean.getType().equals("honor")) {
            outerAdapter.context.startActivity(new Intent(outerAdapter.context, HonorDetail.class).putExtra("key_honorinfo", bean.getHonorInfo(bean)));

        } else if (bean.getType().equals("sms")) {

            // Only sms passes an id rather than a converted bean, under the key_smsid extra.
            outerAdapter.context.startActivity(new Intent(outerAdapter.context, ShortMessageDetail.class).putExtra("key_smsid", bean.getSid()));
        }

    }
}
