/*
 * Each tap asks the short-message activity to load its next page.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{
    final ShortMessageActivity activity;

    RefreshClickListener(ShortMessageActivity act){
        this.activity = act;
    }

    @Override
    public void onClick(final View v) {
        activity.loadNextPage();
    }
}
