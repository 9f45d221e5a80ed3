/*
 * Item-click listener bound to the class fragment; onItemClick takes no action, so tapping a row
 * changes nothing.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.view.View;
import android.widget.AdapterView;

class ClassItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    ClassItemClickListener(CompainClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    final CompainClassFragment fragment;
}
