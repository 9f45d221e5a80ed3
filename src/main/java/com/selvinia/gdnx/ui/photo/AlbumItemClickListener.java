/*
 * Item click handler for the album list that opens ClassPhotoListActivity for the tapped album.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.AblumBean;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AblumListActivity activity;

    AlbumItemClickListener(AblumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The album is read from the adapter at the clicked position; a null item does nothing.
        AblumBean albumBean = (AblumBean) parent.getAdapter().getItem(position);
        if (albumBean != null) {
            activity.startActivity(new Intent(activity, ClassPhotoListActivity.class).putExtra("album_info", albumBean));
            // After the photo screen is launched, the same album is passed to removeAlbumFromOrder
            // on the list activity.
            activity.removeAlbumFromOrder(albumBean);
        }
    }
}
