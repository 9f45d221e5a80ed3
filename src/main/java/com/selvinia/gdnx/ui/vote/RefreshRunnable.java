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
        // Syncs before sending MSG_SYNCED, so the local reload that it triggers reads the synced
        // rows.
        activity.syncToDatabase();
        activity.mHandler.sendEmptyMessage(PxListActivity.MSG_SYNCED);
    }
}
