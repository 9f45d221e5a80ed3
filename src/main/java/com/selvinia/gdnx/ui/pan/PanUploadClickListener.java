/*
 * Click handler for the upload action: starts the upload activity and passes the folder currently
 * shown, currentPan, under the "pan" extra.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Intent;
import android.view.View;

class PanUploadClickListener implements View.OnClickListener {
    final PanDirListActivity dirListActivity;

    PanUploadClickListener(PanDirListActivity panDirListActivity) {
        this.dirListActivity = panDirListActivity;
    }

    public void onClick(View view) {
        this.dirListActivity.startActivity(new Intent(this.dirListActivity, UploadPanFileActivity.class).putExtra("pan", this.dirListActivity.currentPan));
    }
}
