package com.selvinia.gdnx.ui.vote;

class RefreshRunnable implements Runnable
{

    final PxListActivity activity;

    RefreshRunnable(PxListActivity pxlistactivity)
    {
        activity = pxlistactivity;
    }

    public void run()
    {
        // Syncs before sending message 7, so the local reload that 7 triggers reads the synced
        // rows.
        activity.syncToDatabase();
        activity.mHandler.sendEmptyMessage(7);
    }
}
