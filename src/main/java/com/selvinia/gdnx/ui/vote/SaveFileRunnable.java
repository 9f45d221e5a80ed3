/*
 * Opens a file by its media, extension and title when the app confirms that a copy is downloaded
 * under those values; otherwise nothing happens.
 */
package com.selvinia.gdnx.ui.vote;

import com.selvinia.gdnx.util.AppUtil;

class SaveFileRunnable implements Runnable
{

    final PxWorkAdapter adapter;
    final String media;
    final String ext;
    final String title;

    SaveFileRunnable(PxWorkAdapter pxworkadapter, String media, String ext, String title)
    {
        adapter = pxworkadapter;
        this.media = media;
        this.ext = ext;
        this.title = title;
    }

    public void run()
    {
        // The check and the open call receive the same media, extension and title.
        if (AppUtil.checkDownloaded(adapter.activity, media, ext, title))
        {
            AppUtil.openFileWithTitle(adapter.activity, media, ext, title);
            return;
        } else
        {
            return;
        }
    }
}
