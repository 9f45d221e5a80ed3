/*
 * Takes the image list that GalleryLoadTask posts as message 1 and wires up the grid. It stores
 * the files and the shared selection list. For a non-empty list it then builds square cell
 * parameters, a ThumbnailLoader for the grid, the adapter, and the scroll and item-click
 * listeners.
 */
package com.selvinia.gdnx.ui.fileexplorer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import java.util.List;

/**
 * Message 1 carries the loaded images: it sets up the thumbnail loader and the grid, or shows the
 * empty view.
 */
class GalleryHandler extends Handler {
    final LocaleFileGallery gallery;

    GalleryHandler(LocaleFileGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other codes, and results arriving after the screen has begun finishing, are ignored.
        if (msg.what != 1 || gallery.isFinishing()) {
            return;
        }
        gallery.files = (List<FileEntry>) msg.obj;
        // The selection is taken before the empty check, so it is set even when no images were
        // found.
        gallery.selectedFiles = gallery.selector.getSelectedFiles();
        if (gallery.files == null || gallery.files.isEmpty()) {
            gallery.emptyView.setVisibility(View.VISIBLE);
            gallery.gridView.setVisibility(View.GONE);
            return;
        }
        gallery.emptyView.setVisibility(View.GONE);
        gallery.gridView.setVisibility(View.VISIBLE);
        // Cells are square, itemWidth on each side.
        gallery.itemLayoutParams = new AbsListView.LayoutParams(gallery.itemWidth, gallery.itemWidth);
        // The loader finds cells in gridView by their position tag, and it decodes to about
        // itemWidth.
        gallery.imageLoader = new ThumbnailLoader(gallery.gridView, gallery.itemWidth);
        gallery.adapter = gallery.new GalleryAdapter();
        gallery.gridView.setAdapter(gallery.adapter);
        gallery.gridView.setOnScrollListener(gallery.adapter.scrollListener);
        gallery.gridView.setOnItemClickListener(gallery);
    }
}
