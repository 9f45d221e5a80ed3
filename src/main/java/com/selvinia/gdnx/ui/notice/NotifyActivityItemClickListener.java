/*
 * Item click listener for the notices list. Its handler body is empty, so tapping a row does
 * nothing through this listener.
 */
package com.selvinia.gdnx.ui.notice;

import android.view.View;
import android.widget.AdapterView;

class NotifyActivityItemClickListener implements AdapterView.OnItemClickListener {

    final NotifyActivityMoreActivity activity;

    NotifyActivityItemClickListener(NotifyActivityMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
