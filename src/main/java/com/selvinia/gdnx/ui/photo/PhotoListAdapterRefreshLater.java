/*
 * Runnable that calls showContent and passes a non-empty photoList into photoAdapter, then
 * notifies the adapter; a null or empty list does nothing.
 */
package com.selvinia.gdnx.ui.photo;

class PhotoListAdapterRefreshLater implements Runnable {
    final ClassPhotoListActivity activity;

    PhotoListAdapterRefreshLater(ClassPhotoListActivity activity) {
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
