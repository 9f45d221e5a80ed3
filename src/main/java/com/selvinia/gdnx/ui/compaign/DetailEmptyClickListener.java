/*
 * Click listener holding a CompaignDetail whose onClick body is empty, so clicks have no effect.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class DetailEmptyClickListener implements View.OnClickListener{

    final CompaignDetail detail;

    DetailEmptyClickListener(CompaignDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {

    }
}
