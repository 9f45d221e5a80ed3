/*
 * Opens the image viewer on the current contact's avatar when the view is tapped. It builds a
 * one-item picture list from the contact's 240-size thumbnail URL and starts ViewImageActivity at
 * position 0, tagged with the source "head".
 */
package com.selvinia.gdnx.ui.contact;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.ArrayList;

class ContactAvatarClickListener implements View.OnClickListener {
    final ContactDetailMessageActivity activity;

    ContactAvatarClickListener(ContactDetailMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> pic = new ArrayList<String>();
        // The same thumbnail URL is passed both as the only list entry and as the separate url
        // extra.
        pic.add(ImageUtils.getContactThumbUrl(activity.contactInfo.getCcid(), 240));
        activity.startActivity(new Intent(activity,
                ViewImageActivity.class)
                .putStringArrayListExtra("select_image", pic)
                .putExtra("position", 0)
                .putExtra("url", ImageUtils.getContactThumbUrl(activity.contactInfo.getCcid(), 240))
                .putExtra("from", "head"));
    }
}
