/*
 * Click listener that retries the submit state request by calling retryRequest on the submit list.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class SubmitRefreshClickListener implements View.OnClickListener {
    final SubmitStateList submitList;

    SubmitRefreshClickListener(SubmitStateList submitStateList) {
        this.submitList = submitStateList;
    }

    public void onClick(View v) {
        submitList.retryRequest();
    }
}
