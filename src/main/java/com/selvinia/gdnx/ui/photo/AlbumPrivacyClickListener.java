/*
 * Click handler that calls updatePrivacy(true) on CreateOrEditAlbumActivity on every tap of its
 * view.
 */
package com.selvinia.gdnx.ui.photo;

import android.view.View;

class AlbumPrivacyClickListener implements View.OnClickListener {
    final CreateOrEditAlbumActivity activity;

    AlbumPrivacyClickListener(CreateOrEditAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updatePrivacy(true);
    }
}
