/*
 * Click listener that asks CompaignDetail to confirm cancelling the upload, the same action
 * DetailRefreshClickListener takes.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class DetailReloadClickListener implements View.OnClickListener {

    final CompaignDetail detail;


    DetailReloadClickListener(CompaignDetail detail) {
        this.detail = detail;

    }

    @Override
    public void onClick(View v) {
        detail.confirmCancelUpload();
    }
}
