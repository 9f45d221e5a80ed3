package com.selvinia.gdnx.ui.pan;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * Confirming moves the current directory itself, not a list item, to the recycle bin.
 */
class PanRecycleCurrentCallback implements DialogTextCallback {
    final PanDirListNewActivity panActivity;

    PanRecycleCurrentCallback(PanDirListNewActivity panActivity) {
        this.panActivity = panActivity;
    }

    @Override
    public void onDialogText(String sch_name) {
    }

    @Override
    public void onDialogConfirm() {
        panActivity.moveFileToRecycle(panActivity.currentPan);
    }

    @Override
    public void onDismissDialog() {
    }
}
