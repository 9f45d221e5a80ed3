/*
 * Opens the image viewer for a tapped class photo. On click it collects the media path of every
 * non-null photo in the adapter's list. It then starts ViewImageActivity with those paths, the
 * tapped position, the source tag classPhoto, the tapped photo's oid, the whole photo list and an
 * empty access list.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;

import java.io.Serializable;
import java.util.ArrayList;

class ClassPhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final int position;
    final PhotoBean photo;

    ClassPhotoClickListener(PhotoGridAdapter adapter, int position, PhotoBean photo) {
        this.adapter = adapter;
        this.position = position;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> listStrImage = new ArrayList<String>();
        ArrayList<String> listAllPics = new ArrayList<String>();
        ArrayList<Integer> listAllIds = new ArrayList<Integer>();
        ArrayList<Integer> listAccess = new ArrayList<Integer>();
        for (PhotoBean photo : adapter.photos) {
            if (photo != null){
                listStrImage.add(photo.getMedia());
            }
        }
        Context context = adapter.context;
        // Passing adapter.photos through the Serializable cast requires the list's runtime class
        // to implement Serializable; otherwise the cast throws ClassCastException.
        context.startActivity(new Intent(context, ViewImageActivity.class)
                .putStringArrayListExtra("select_image", listStrImage)
                .putExtra("position", position)
                .putExtra("from", "classPhoto")
                .putExtra("key_gid", photo.getOid())
                .putExtra("photoList", (Serializable) adapter.photos)
                .putExtra("access", listAccess));
    }
}
