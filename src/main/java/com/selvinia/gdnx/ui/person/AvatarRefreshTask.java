package com.selvinia.gdnx.ui.person;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the chosen local file instead of fetching the uploaded copy.
 */
class AvatarRefreshTask implements Runnable {
    final PersonInfo.AvatarChangedReceiver receiver;

    AvatarRefreshTask(PersonInfo.AvatarChangedReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().displayImage("file://" + receiver.personInfo.photoPath, receiver.personInfo.userPhotoView,
                receiver.personInfo.imageOptions);
    }
}
