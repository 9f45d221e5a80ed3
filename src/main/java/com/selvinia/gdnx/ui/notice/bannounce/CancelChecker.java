/*
 * Acts as the upload library's cancellation signal by returning the activity's isUploading flag
 * each time it is asked.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

/**
 * 取消检测
 */
class CancelChecker implements com.qiniu.android.storage.UpCancellationSignal {

    @Override
    public boolean isCancelled() {
        return activity.isUploading;
    }

    //类对象
    final BannounceDetailActivityNew activity;

    //构造方法
    CancelChecker(BannounceDetailActivityNew activity){
        this.activity = activity;
    }

}
