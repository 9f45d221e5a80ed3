package com.selvinia.gdnx.ui.widget.pagerindicator;

import android.view.View;

/**
 * A tap on a tab shows its page; a tap on the tab already shown tells the reselect listener.
 */
class NotifTabClickListener implements View.OnClickListener {
    final NotifTabPageIndicator indicator;

    NotifTabClickListener(NotifTabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
        NotifTabPageIndicator.TabView tabView = (NotifTabPageIndicator.TabView) view;
        int oldSelected = indicator.viewPager.getCurrentItem();
        int newSelected = tabView.getIndex();
        indicator.setCurrentItem(newSelected);
        if (oldSelected == newSelected && indicator.reselectedListener != null) {
            indicator.reselectedListener.onTabReselected(newSelected);
        }
    }
}
