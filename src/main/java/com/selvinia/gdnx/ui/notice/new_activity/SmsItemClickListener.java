/*
 * Opens ShortMessageDetail for the tapped message and passes its smsid under key_smsid.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.ui.notice.sms.ShortMessageDetail;

class SmsItemClickListener implements AdapterView.OnItemClickListener {
    final ShortMessageActivity activity;

    SmsItemClickListener(ShortMessageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // Positions past the end of smsList, null rows and rows with an empty smsid open
            // nothing. Any exception during lookup or launch is swallowed.
            if (position < activity.smsList.size()) {
                SmsBean bean = activity.smsList.get(position);
                if (bean != null && !TextUtils.isEmpty(bean.getSmsid())) {
                    Intent intent = new Intent(activity,  ShortMessageDetail.class);
                    intent.putExtra("key_smsid", bean.getSmsid());
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {

        }

    }
}
