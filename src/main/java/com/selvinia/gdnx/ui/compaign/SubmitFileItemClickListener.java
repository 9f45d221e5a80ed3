/*
 * Grid item listener that passes the tapped adapter position, unchanged, to openMediaAt on the
 * submitted-file screen.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;
import android.widget.AdapterView;

class SubmitFileItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CompaignSubmitFileDetailActivity activity;

    SubmitFileItemClickListener(CompaignSubmitFileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openMediaAt(position);
    }
}
