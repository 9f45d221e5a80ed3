package com.selvinia.gdnx.ui.uniform;

class RefreshListRunnable implements Runnable {
    final SchoolUniformActivity activity;

    RefreshListRunnable(SchoolUniformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An empty list leaves the adapter showing its previous contents.
        if (activity.activityList != null
                && activity.activityList.size() > 0) {
            activity.adapter.setList(activity.activityList);
            activity.adapter.notifyDataSetChanged();
            activity.postEmptyCheck();
        }
    }
}
