package com.selvinia.gdnx.ui.fileexplorer;

import android.widget.AbsListView;

/**
 * When the grid comes to rest, loads the thumbnails of the cells now on screen.
 */
class GalleryScrollListener implements AbsListView.OnScrollListener {
    final LocaleFileGallery.GalleryAdapter adapter;

    GalleryScrollListener(LocaleFileGallery.GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && adapter.getCount() > 0) {
            adapter.refreshVisibleImages();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
