/*
 * Reports the result of sharing a photo as a toast; network timeouts and failures are silent.
 */
package com.selvinia.gdnx.ui.chat.player;

import android.content.Context;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

/*分享照片返回的Handler*/

class SharePhotoHandler extends QGHttpHandler<StatusBean> {
    SharePhotoHandler(ViewImageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
    @Override
    public void onNetWorkTimeOut() {
        
    }

    @Override
    public void onNetWorkFailure() {
    }

    @Override
    public void onGetDataSuccess(StatusBean result) {
       // Status 1 shows success. Another status shows the server message only when it is
       // non-empty, so a failed share with no message shows nothing. A null result shows the
       // generic failure text.
       if (result != null) {
           if (result.status == 1) {
               ToastUtil.show(activity, "分享成功");
           } else {
               if (!TextUtils.isEmpty(result.message)) {
                   ToastUtil.show(activity, result.message);
               }
           }
       } else {
           ToastUtil.show(activity, "分享失败");
       }
        
    }
    
    final ViewImageActivity activity;
}
