/*
 * Runnable that, when the activity's photo list holds items, shows the content area and reloads
 * the adapter from that list; an empty or null list changes nothing.
 */
package com.selvinia.gdnx.ui.photo;

class PhotoListAdapterRefresh implements Runnable {
    final ClassPhotoListActivity activity;

    PhotoListAdapterRefresh(ClassPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.photoList != null && activity.photoList.size() > 0) {
            activity.showContent();
            activity.photoAdapter.setPhotos(activity.photoList);
            activity.photoAdapter.notifyDataSetChanged();
        }
    }
}
