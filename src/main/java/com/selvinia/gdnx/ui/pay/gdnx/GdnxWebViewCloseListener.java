/*
 * Closes the owning GdnxWebViewActivity when the view is clicked.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.view.View;

class GdnxWebViewCloseListener implements View.OnClickListener {
    final GdnxWebViewActivity activity;
    GdnxWebViewCloseListener(GdnxWebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
