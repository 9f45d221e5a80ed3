/*
 * Click handler that closes the screen behind PxWorkAdapter, reached through the adapter's
 * activity field; the clicked view is not used.
 */
package com.selvinia.gdnx.ui.vote;

import android.view.View;

class DownloadExitClickListener implements View.OnClickListener
{

    final PxWorkAdapter adapter;

    DownloadExitClickListener(PxWorkAdapter pxworkadapter)
    {
        adapter = pxworkadapter;
    }

    /**
     * Finishes the adapter's activity on any click.
     */
    public void onClick(View view)
    {
        adapter.activity.finish();
    }
}
