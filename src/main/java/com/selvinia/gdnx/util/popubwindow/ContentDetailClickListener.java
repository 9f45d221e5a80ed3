/*
 * Click handler that opens the content-description screen for the given item and then closes the
 * popup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.PxListBean;
import com.selvinia.gdnx.ui.vote.PxContentDescription;

class ContentDetailClickListener implements View.OnClickListener {
    final PxListBean content;
    final Activity mActivity;
    final PopupHelper helper;

    ContentDetailClickListener(PopupHelper helper, Activity activity, PxListBean pxListBean) {
        this.helper = helper;
        this.mActivity = activity;
        this.content = pxListBean;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.mActivity, PxContentDescription.class);
        // Only the item's content value is passed, under the "px_content" key, not the whole item.
        intent.putExtra("px_content", this.content.getContent());
        // The activity is started through the helper's context, while the intent's target class is
        // resolved against the stored activity.
        this.helper.context.startActivity(intent);
        this.helper.dismissPopup();
    }
}
