/*
 * Opens the detail screen for a tapped announcement, passing the BannounceBean from the fragment's
 * list as the extra "bannounce".
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.ui.notice.bannounce.BannounceDetailActivityNew;

class BannounceNewItemClickListener implements AdapterView.OnItemClickListener {

    final BannounceFragmentNew fragment;

    BannounceNewItemClickListener(BannounceFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions at or beyond the list size are ignored. This covers rows such as a footer that
        // have no matching entry in bannounces.
        if (position < fragment.bannounces.size() ) {
            BannounceBean announce = fragment.bannounces.get(position);
            fragment.activity.startActivity(new Intent(fragment.activity,
                    BannounceDetailActivityNew.class).putExtra("bannounce",
                    announce));
        }
    }
}
