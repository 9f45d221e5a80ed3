/*
 * Reloads the honor list when the attached view is clicked, by calling the owning screen's
 * refreshHonors.
 */
package com.selvinia.gdnx.ui.honor;

import android.view.View;

class HonorRefreshClickListener implements View.OnClickListener {
    final HonorList honorList;

    HonorRefreshClickListener(final HonorList honorList) {
        this.honorList = honorList;
    }

    @Override
    public void onClick(final View view) {
        this.honorList.refreshHonors();
    }
}
