/*
 * Click listener that makes the notices screen load a page from the local database through
 * loadFromDbPage.
 */
package com.selvinia.gdnx.ui.notice;

import android.view.View;

class NotifyActivityActionClickListener implements View.OnClickListener {

    final NotifyActivityMoreActivity activity;

    NotifyActivityActionClickListener(NotifyActivityMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFromDbPage();
    }
}
