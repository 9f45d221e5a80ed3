/*
 * Click handler that closes the popup and opens the album create-or-edit screen for the album
 * captured when the listener was built.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.ui.photo.CreateOrEditAlbumActivity;

class AlbumEditClickListener implements View.OnClickListener {
    final AblumBean album;
    final Activity mActivity;
    final PopupHelper helper;

    AlbumEditClickListener(PopupHelper helper, Activity activity, AblumBean ablumBean) {
        this.helper = helper;
        this.mActivity = activity;
        this.album = ablumBean;
    }

    public void onClick(View v) {
        // The popup is closed first, so it is gone before the new screen starts; the album travels
        // under the "album_info" extra.
        this.helper.dismissPopup();
        this.mActivity.startActivity(new Intent(this.mActivity, CreateOrEditAlbumActivity.class).putExtra("album_info", this.album));
    }
}
