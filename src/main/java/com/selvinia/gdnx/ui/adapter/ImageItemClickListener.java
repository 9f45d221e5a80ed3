/*
 * Toggles one option in a PkOptionAdapter's multi-choice selection and reports the new state. The
 * adapter keeps three parallel lists (selected keys, selectedJx and selectedIcons), and this
 * listener always changes all three together so that index i in each refers to the same pick. It
 * returns at once while the adapter's clickable flag is off.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class ImageItemClickListener implements View.OnClickListener {

    final PkOptionAdapter owner;
    final String itemKey;
    final ImageView thumb;
    final int position;

    ImageItemClickListener(PkOptionAdapter owner, String itemKey, ImageView thumb, int position) {
        this.owner = owner;
        this.itemKey = itemKey;
        this.thumb = thumb;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!owner.clickable) {
            return;
        }
        if (owner.selected.contains(itemKey)) {
            owner.setCheckIcon(thumb, false);
            owner.selected.remove(itemKey);
            owner.selectedJx.remove(owner.jxOptions.get(position));
            owner.selectedIcons.remove(String.valueOf(owner.iconIds.get(position)));
        } else {
            // At MAX_CHOICES the oldest pick at index 0 is dropped from all three lists. With A
            // and B chosen at the cap, clicking C leaves B and C, and the grid is redrawn because
            // A's icon is not touched here.
            if (owner.selected.size() < PkOptionAdapter.MAX_CHOICES) {
                owner.setCheckIcon(thumb, true);
                owner.selected.add(itemKey);
                owner.selectedJx.add(owner.jxOptions.get(position));
                owner.selectedIcons.add(String.valueOf(owner.iconIds.get(position)));
            } else {
                owner.selected.remove(0);
                owner.selectedJx.remove(0);
                owner.selectedIcons.remove(0);
                owner.setCheckIcon(thumb, true);
                owner.selected.add(itemKey);
                owner.selectedJx.add(owner.jxOptions.get(position));
                owner.selectedIcons.add(String.valueOf(owner.iconIds.get(position)));
                owner.notifyDataSetChanged();
            }
        }
        // The listener is called after both selecting and deselecting, with the updated lists.
        if (owner.listener != null) {
            owner.listener.itemClick(position, owner.selected, owner.selectedJx, owner.selectedIcons);
        }
    }
}
