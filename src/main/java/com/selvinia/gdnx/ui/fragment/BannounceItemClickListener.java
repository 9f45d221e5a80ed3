/*
 * Opens the detail screen for a tapped announcement, passing the bean as the "bannounce" extra.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.ui.notice.bannounce.BannounceDetailActivityNew;

class BannounceItemClickListener implements AdapterView.OnItemClickListener {
    final BannounceFragment fragment;

    BannounceItemClickListener(BannounceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes straight into fragment.bannounces, so this relies on the adapter
        // holding that same sorted list, as the handler sets it after each change.
        BannounceBean bannounce = fragment.bannounces.get(position);
        fragment.activity.startActivity(new Intent(fragment.activity,
                BannounceDetailActivityNew.class).putExtra("bannounce",
                bannounce));
    }
}
