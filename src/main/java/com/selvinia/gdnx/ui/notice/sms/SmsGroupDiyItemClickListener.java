/*
 * Opens SmsEdit for the tapped group and passes its gid as the "key_gid" extra. The tap is ignored
 * when the adapter item at that position is null or has an empty gid.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.Mygroup;

class SmsGroupDiyItemClickListener implements AdapterView.OnItemClickListener {
    final SmsGroupDiy owner;

    SmsGroupDiyItemClickListener(SmsGroupDiy owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Mygroup g = owner.adapter.getItem(position);
        if (g != null && !TextUtils.isEmpty(g.getGid())) {
            Intent intent = new Intent(owner, SmsEdit.class);
            intent.putExtra("key_gid", g.getGid());
            owner.startActivity(intent);
        }
    }
}
