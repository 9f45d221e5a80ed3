/*
 * Runnable that reports a failed download to the user through the activity held by PxWorkAdapter;
 * the adapter is its only state.
 */
package com.selvinia.gdnx.ui.vote;

import com.selvinia.gdnx.util.ToastUtil;

class AdapterDownloadFailedRunnable implements Runnable
{

    final PxWorkAdapter adapter;

    AdapterDownloadFailedRunnable(PxWorkAdapter pxworkadapter)
    {
        adapter = pxworkadapter;
    }

    /**
     * Shows the download-failure toast in the adapter's activity.
     */
    public void run()
    {
        ToastUtil.showToast(adapter.activity, "\u4E0B\u8F7D\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
    }
}
