/*
 * Dialog callback for LiveVideoRePlayerActivity that finishes the activity whether the dialog is
 * confirmed or dismissed. Any typed text is ignored.
 */
package com.selvinia.gdnx.ui.live;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class ReplayExitCallback implements DialogTextCallback {
   final LiveVideoRePlayerActivity activity;

   ReplayExitCallback(LiveVideoRePlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDialogConfirm() {
      this.activity.finish();
   }

   @Override
   public void onDismissDialog() {
      this.activity.finish();
   }

   @Override
   public void onDialogText(String content) {
   }
}
