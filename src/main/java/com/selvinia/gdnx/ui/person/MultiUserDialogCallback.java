package com.selvinia.gdnx.ui.person;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * Confirm calls switchContact again with the last chosen contact. Dismiss switches back to
 * currentCcid. Dialog text is ignored.
 */
class MultiUserDialogCallback implements DialogTextCallback {

    final MultiUser activity;

    MultiUserDialogCallback(MultiUser activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String dialogText) {
    }

    @Override
    public void onDialogConfirm() {
        activity.switchContact(activity.lastSwitchedContact);
    }

    @Override
    public void onDismissDialog() {
        activity.doSwitchUser(activity.currentCcid);
    }
}
