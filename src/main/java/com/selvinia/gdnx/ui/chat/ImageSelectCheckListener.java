/*
 * Handles the select checkbox in two modes. In album mode it adds or removes the current album
 * image directly in PhotoSelection. In selection-preview mode it only records unchecked images in
 * activity.selectedItems and leaves PhotoSelection unchanged until send or back. Both paths then
 * relabel the send button with the selected count minus the unchecked count.
 */
package com.selvinia.gdnx.ui.chat;

import android.widget.CompoundButton;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;

/**
 * image select listener
 */
class ImageSelectCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ImageDisplayActivity activity;

    ImageSelectCheckListener(ImageDisplayActivity imageDisplayActivity) {
        this.activity = imageDisplayActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!StringUtil.isEmpty(this.activity.from) && this.activity.from.equals("from_photo_list") && PhotoSelection.getInstance().getTotalImages() != null && PhotoSelection.getInstance().getTotalImages().size() > 0) {
            // activity.position comes from onPageScrolled and indexes the album list here.
            MediaData item = PhotoSelection.getInstance().getTotalImages().get(this.activity.position);
            // A null item or one without a path skips this return and falls through to the
            // selection-preview branch below.
            if (item != null && !StringUtil.isEmpty(item.getOriginalDataPath())) {
                if (isChecked) {
                    PhotoSelection.getInstance().addSelected(item);
                } else {
                    PhotoSelection.getInstance().removeSelected(item);
                }
                // Example: 5 images in PhotoSelection and 1 unchecked gives len 4 and a label
                // ending (4/maxCount). At 0 or below, the count is dropped from the label.
                int len = PhotoSelection.getInstance().getSelectedImages().size() - this.activity.selectedItems.size();
                if (len > 0) {
                    this.activity.changeRightMarkButton(this.activity.getString(R.string.str_send) + "(" + len + "/" + PhotoSelection.maxCount + ")");
                } else {
                    this.activity.changeRightMarkButton(this.activity.getString(R.string.str_send));
                }
                return;
            }
        }
        if (PhotoSelection.getInstance().getSelectedImages().size() > 0) {
            if (this.activity.selectedItems == null) {
                this.activity.selectedItems = new ArrayList<>();
            }
            // Exceptions are swallowed here, including a position outside the selected list. In
            // that case the label is left as it was.
            try {
                MediaData item = PhotoSelection.getInstance().getSelectedImages().get(this.activity.position);
                if (isChecked) {
                    // Rechecking takes the image out of the unchecked list. The contains test
                    // keeps it from being added twice.
                    this.activity.selectedItems.remove(item);
                } else if (!this.activity.selectedItems.contains(item)) {
                    this.activity.selectedItems.add(item);
                }
                int len = PhotoSelection.getInstance().getSelectedImages().size() - this.activity.selectedItems.size();
                if (len > 0) {
                    this.activity.changeRightMarkButton(this.activity.getString(R.string.str_send) + "(" + len + "/" + PhotoSelection.maxCount + ")");
                } else {
                    this.activity.changeRightMarkButton(this.activity.getString(R.string.str_send));
                }
            } catch (Exception e) {
            }
        }
    }
}
