package com.selvinia.gdnx.ui.vote;

import com.selvinia.gdnx.bean.sql.PxWork;
import com.selvinia.gdnx.ui.action.DialogCallback;
import com.selvinia.gdnx.util.AppUtil;

class ConfirmDownloadCallback implements DialogCallback
{

    final PxWorkAdapter adapter;
    final PxWork work;

    ConfirmDownloadCallback(PxWorkAdapter pxworkadapter, PxWork pxwork)
    {
        adapter = pxworkadapter;
        work = pxwork;
    }

    /**
     * Confirm passes the work to downloadWork. Cancel opens the local file by download_url. Input
     * is ignored.
     */
    public void onConfirm()
    {
        adapter.downloadWork(work);
    }

    public void onInput(String s)
    {
    }

    public void onCancel()
    {
        AppUtil.openFileWithTitle(adapter.activity, work.getDownload_url(), work.getExt(), work.getTitle());
    }
}
