/*
 * WeakRefHandler that refreshes the photo grid on a message whose what is 100010. It calls
 * showContent and passes a non-empty photoList into the adapter.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class PhotoListRefreshHandler extends WeakRefHandler {
    final ClassPhotoListActivity activity;

    PhotoListRefreshHandler(ClassPhotoListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100010:
                // A null or empty list is ignored, and so are messages with any other what.
                if (activity.photoList != null && activity.photoList.size() > 0) {
                    activity.showContent();
                    activity.photoAdapter.setPhotos(activity.photoList);
                    activity.photoAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
