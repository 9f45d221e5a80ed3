/*
 * Click handler shared by three buttons of a photo-choice popup, told apart by view id. The camera
 * button starts an image-capture intent that writes to a cache file. The gallery button opens
 * PhotoListActivity with isclip set to 2. The reset button asks the owner to clear the chat
 * background. Both intents start through startActivityForResult with request code 1 on the context
 * cast to BasicSet. The popup is dismissed after every click, including unmatched ids and caught
 * exceptions.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.person.BasicSet;
import com.selvinia.gdnx.ui.photo.album.PhotoListActivity;
import com.selvinia.gdnx.util.FileCache;

import java.io.File;

class PhotoPickClickListener implements View.OnClickListener {
    final PopupHelper owner;
    final Context context;

    PhotoPickClickListener(PopupHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intGallery = null;
        try {
            switch (v.getId()) {
                case R.id.pic_fromcamera:
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The time-stamped name is kept in the static PopupHelper.cameraFileName, and the camera
                    // writes its image to that cache file.
                    String filePath = System.currentTimeMillis() + ".jpg";
                    PopupHelper.cameraFileName = filePath;
                    File file = new FileCache(context).getUrlCacheFile(filePath);
                    // Below Android N a file Uri is passed. From N on, the file is shared through
                    // the app's FileProvider authority, because the platform rejects file Uris
                    // passed to other apps there.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(file)
                            : FileProvider.getUriForFile(context, "com.selvinia.gdnx.fileProvider", file));
                    ((BasicSet) context).startActivityForResult(intent, 1);
                    break;
                case R.id.pic_fromgallery:
                    intGallery = new Intent(v.getContext(), PhotoListActivity.class);
                    intGallery.putExtra("isclip", 2);
                    ((BasicSet) context).startActivityForResult(intGallery, 1);
                    break;
                case R.id.pic_resume_default_bg:
                    owner.clearChatBackground(context);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.dismissPopup();
    }
}
