package com.selvinia.gdnx.ui.notice.bannounce;

/**
 * 取消检测
 */
class CancelChecker implements d.h.a.e.u_2 {

    @Override
    public boolean isCancelled() {
        // Reports cancelled while the activity's isUploading flag is true.
        return activity.isUploading;
    }

    //类对象
    final BannounceDetailActivityNew activity;

    //构造方法
    CancelChecker(BannounceDetailActivityNew activity){
        this.activity = activity;
    }

}
