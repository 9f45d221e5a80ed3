/*
 * Opens ShortMessageDetail for a tapped row, passing its smsid under key_smsid.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.ui.notice.sms.ShortMessageDetail;

class SmsItemClickListener implements AdapterView.OnItemClickListener  {
    private final ShortMessageFragment fragment;

    SmsItemClickListener(ShortMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // position indexes smsList directly; an out-of-range position or a null list throws,
            // and the empty catch turns the tap into a no-op.
            SmsBean sms = fragment.smsList.get(position);
            // Rows with no smsid open nothing.
            if (sms == null || TextUtils.isEmpty(sms.getSmsid())) {
                return;
            }

            Intent intent = new Intent(fragment.getActivity(), ShortMessageDetail.class);
            intent.putExtra("key_smsid", sms.getSmsid());
            fragment.startActivity(intent);

        } catch (Exception e) {
        }

    }
}
