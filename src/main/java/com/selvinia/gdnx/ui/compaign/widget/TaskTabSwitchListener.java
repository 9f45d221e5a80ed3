/*
 * Forwards tab-strip selections to TaskMainActivity's viewPager and does nothing while viewPager
 * is still null.
 */
package com.selvinia.gdnx.ui.compaign.widget;

class TaskTabSwitchListener implements TabStripView.OnSwitchListener {

    final TaskMainActivity activity;

    TaskTabSwitchListener(TaskMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int selectedIndex) {
        if (activity.viewPager != null) {
            activity.viewPager.setCurrentItem(selectedIndex);
        }
    }

}
