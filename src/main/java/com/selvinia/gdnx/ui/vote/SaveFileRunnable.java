package com.selvinia.gdnx.ui.vote;

import com.selvinia.gdnx.util.AppUtil;

class SaveFileRunnable implements Runnable
{

    final PxWorkAdapter adapter;
    final String media;
    final String ext;
    final String title;

    SaveFileRunnable(PxWorkAdapter pxworkadapter, String s, String s1, String s2)
    {
        adapter = pxworkadapter;
        media = s;
        ext = s1;
        title = s2;
    }

    /**
     * Opens the file only when checkDownloaded finds it by media, ext and title. Otherwise does
     * nothing.
     */
    public void run()
    {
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
