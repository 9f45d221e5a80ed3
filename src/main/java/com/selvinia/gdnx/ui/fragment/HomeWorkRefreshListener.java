/*
 * Tapping the empty view re-runs loadHomeWorks, which recounts local rows and reloads from the
 * database or, when there are none, from the server.
 */
package com.selvinia.gdnx.ui.fragment;

import android.view.View;

class HomeWorkRefreshListener implements View.OnClickListener {
    final HomeWorkFragment fragment;

    HomeWorkRefreshListener(HomeWorkFragment homeWorkFragment) {
        this.fragment = homeWorkFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.loadHomeWorks();
    }
}
