/*
 * Click listener that asks CompaignDetail to confirm cancelling the upload, the same action
 * DetailReloadClickListener takes.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class DetailRefreshClickListener implements View.OnClickListener{

    final CompaignDetail detail;

    DetailRefreshClickListener(CompaignDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.confirmCancelUpload();
    }
}
