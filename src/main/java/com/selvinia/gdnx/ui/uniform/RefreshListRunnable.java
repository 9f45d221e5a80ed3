/*
 * Pushes the activity's current list into the adapter and then asks the activity for its
 * empty-state check. A null or empty list leaves the adapter untouched.
 */
package com.selvinia.gdnx.ui.uniform;

class RefreshListRunnable implements Runnable {
    final SchoolUniformActivity activity;

    RefreshListRunnable(SchoolUniformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.activities != null
                && activity.activities.size() > 0) {
            activity.adapter.setActivities(activity.activities);
            activity.adapter.notifyDataSetChanged();
            activity.postEmptyCheck();
        }
    }
}
