/*
 * Loads the next page of honors whenever the footer view is clicked, through the activity's
 * loadNextPage.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.view.View;

class HonorFooterClickListener  implements View.OnClickListener{
    final HonorActivity activity;

    HonorFooterClickListener(HonorActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.loadNextPage();
    }
}
