package com.selvinia.gdnx.ui.vote;

import android.text.TextUtils;
import android.view.View;

class CenterTextClickListener implements View.OnClickListener {
    final PxObjectActivity activity;

    CenterTextClickListener(PxObjectActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Acts only when tvCenter is visible and shows non-blank text.
        // scrollingToTop keeps the head info bar hidden during the scroll that follows.
        if ((this.activity.tvCenter.getVisibility() == View.VISIBLE) && (!TextUtils.isEmpty(this.activity.tvCenter.getText().toString().trim()))) {
            this.activity.scrollingToTop = true;
            this.activity.recyclerView.smoothScrollToPosition(0);
        }
    }
}
