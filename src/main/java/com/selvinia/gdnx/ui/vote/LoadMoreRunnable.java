/*
 * Moves the activity's page number forward by one, then asks the activity to load that network
 * page.
 */
package com.selvinia.gdnx.ui.vote;

class LoadMoreRunnable implements Runnable
{

    final PxListActivity activity;

    LoadMoreRunnable(PxListActivity pxlistactivity)
    {
        activity = pxlistactivity;
    }

    public void run()
    {
        activity.pageNumber++;
        activity.loadNetPage();
    }
}
