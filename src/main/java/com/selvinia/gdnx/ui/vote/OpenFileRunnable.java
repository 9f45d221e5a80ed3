package com.selvinia.gdnx.ui.vote;

import com.selvinia.gdnx.util.AppUtil;

class OpenFileRunnable implements Runnable
{

    final PxWorkAdapter adapter;
    final String media;
    final String ext;

    OpenFileRunnable(PxWorkAdapter pxworkadapter, String s, String s1)
    {
        adapter = pxworkadapter;
        media = s;
        ext = s1;
    }

    /**
     * Opens the file only if it exists locally. Otherwise the call silently does nothing.
     */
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
