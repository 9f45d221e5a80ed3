/*
 * Opens the detail screen for a tapped honor row: onItemClick takes the honor at that position in
 * the owning list screen's honors list and passes it to HonorDetail under the extra key_honorinfo.
 */
package com.selvinia.gdnx.ui.honor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.HonorInfo;

class HonorItemClickListener implements AdapterView.OnItemClickListener {
    final HonorList honorList;

    HonorItemClickListener(final HonorList honorList) {
        this.honorList = honorList;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // A position at or past the end of honors starts nothing.
        if (position < this.honorList.honors.size()) {
            final HonorInfo honorInfo = this.honorList.honors.get(position);
            this.honorList.startActivity(new Intent(this.honorList, HonorDetail.class).putExtra("key_honorinfo", honorInfo));
        }
    }
}
