/*
 * Item-click listener bound to the grade fragment; onItemClick takes no action, so tapping a row
 * changes nothing.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.view.View;
import android.widget.AdapterView;

class GradeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    GradeItemClickListener(CompainGradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    final CompainGradeFragment fragment;
}
