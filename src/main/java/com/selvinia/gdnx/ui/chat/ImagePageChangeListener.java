/*
 * Keeps the activity in step with the pager. onPageSelected loads the newly selected page's image.
 * onPageScrolled stores the page index in activity.position and refreshes the title counter and
 * the select checkbox. In album mode (from is "from_photo_list" and the album list is non-empty)
 * it reads the album list; otherwise it reads the selected list.
 */
package com.selvinia.gdnx.ui.chat;

import android.support.v4.view.ViewPager;

import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;

/**
 * page change listener
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageDisplayActivity activity;

    ImagePageChangeListener(ImageDisplayActivity imageDisplayActivity) {
        this.activity = imageDisplayActivity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.showImageAt(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the leftmost visible page here repeatedly during a drag, so position
        // can change before onPageSelected fires.
        this.activity.position = position;
        if (!StringUtil.isEmpty(this.activity.from) && this.activity.from.equals("from_photo_list") && PhotoSelection.getInstance().getTotalImages() != null && PhotoSelection.getInstance().getTotalImages().size() > 0) {
            if (this.activity.left != null) {
                this.activity.left.setText((position + 1) + "/" + PhotoSelection.getInstance().getTotalImages().size());
            }
            MediaData item = PhotoSelection.getInstance().getTotalImages().get(this.activity.position);
            if (item != null) {
                // A change here also fires ImageSelectCheckListener, which adds or removes the
                // item in PhotoSelection to match.
                this.activity.selectCheckBox.setChecked(PhotoSelection.getInstance().isSelected(item));
            } else {
                this.activity.selectCheckBox.setChecked(false);
            }
            return;
        }
        if (PhotoSelection.getInstance().getSelectedImages().size() > 0) {
            MediaData item = PhotoSelection.getInstance().getSelectedImages().get(position);
            if (this.activity.selectedItems == null) {
                this.activity.selectedItems = new ArrayList<>();
            }
            // This only unchecks the box for an image the user already unchecked. Other pages get
            // their checkbox from showImageAt.
            if (PhotoSelection.getInstance().getSelectedImages().contains(item) && this.activity.selectedItems.contains(item)) {
                this.activity.selectCheckBox.setChecked(false);
            }
            if (this.activity.left != null) {
                this.activity.left.setText((position + 1) + "/" + PhotoSelection.getInstance().getSelectedImages().size());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
