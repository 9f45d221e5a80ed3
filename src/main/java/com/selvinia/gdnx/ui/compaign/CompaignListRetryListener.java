/*
 * Retries the CompaignList screen from page 1, after disabling the status text and showing the
 * loading string.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

import com.selvinia.gdnx.R;

class CompaignListRetryListener implements View.OnClickListener {

    final CompaignList list;

    CompaignListRetryListener(CompaignList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.titleView.setEnabled(false);
        list.titleView.setText(list.getString(R.string.str_loading));
        list.loadPage(1);
    }

}
