/*
 * A Runnable for GetPhotoTeacherActivity that loads the front photo, then sends empty message 1 to
 * the activity's baseHandler, in that order.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

class GetPhotoDelayRunnable implements
        Runnable {
    
    
    final GetPhotoTeacherActivity activity;
   GetPhotoDelayRunnable(GetPhotoTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        
        
            activity.loadFrontPhoto();
            activity.baseHandler.sendEmptyMessage(1);
     
    }
}
