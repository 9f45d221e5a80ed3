/*
 * Opens a media file by its extension, but only when the app reports it as already downloaded;
 * otherwise run does nothing.
 */
package com.selvinia.gdnx.ui.vote;

import com.selvinia.gdnx.util.AppUtil;

class OpenFileRunnable implements Runnable
{

    final PxWorkAdapter adapter;
    /**
     * The same media string is used both for the download check and for opening the file.
     */
    final String media;
    final String ext;

    OpenFileRunnable(PxWorkAdapter pxworkadapter, String media, String ext)
    {
        adapter = pxworkadapter;
        this.media = media;
        this.ext = ext;
    }

    public void run()
    {
        if (AppUtil.isFileDownloaded(adapter.activity, media))
        {
            AppUtil.openFileWithExt(adapter.activity, media, ext);
            return;
        } else
        {
            return;
        }
    }
}
