/*
 * Handles the result of an ID photo upload for MsOcrCheckActivity. Each result first dismisses the
 * activity's loading dialog. Code "DS00000" returns RESULT_OK with the IdPNo and closes the
 * activity. Code "511", or any other code that carries a message, posts a text to the activity's
 * baseHandler under 100014. A null result, or another code with an empty message, only closes the
 * dialog.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsMELEIdPhotoUploadResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

//照片上传
class IdPhotoUploadHandler extends
        QGHttpHandler<MsMELEIdPhotoUploadResult> {
    /**
     * This activity owns the dialog and the baseHandler that every callback here uses.
     */
    final MsOcrCheckActivity activity;

    IdPhotoUploadHandler(MsOcrCheckActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MsMELEIdPhotoUploadResult result) {
        activity.dialog.dismiss();
        if (result != null && result.code.equals("DS00000")) {
            ToastUtil.show(activity, "身份证上传成功");
            // The caller reads the uploaded ID number from the result Intent under the key
            // "IdPNo".
            activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra("IdPNo", result.IdPNo));
            activity.finish();
        } else if (result != null && result.code.equals("511")) {
            // Message 100014 carries the text as its obj; the other handlers in this package send
            // their error text the same way.
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if(result!=null&&! StringUtil.isEmpty(result.message)){

            activity. baseHandler.obtainMessage(100014,
                    result.message).sendToTarget();
        }
    }

    /**
     * Network failure and timeout dismiss the dialog and show a toast here.
     */
    @Override
    public void onNetWorkFailure() {
        activity.dialog.dismiss();
        ToastUtil.show(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.dialog.dismiss();
        ToastUtil.show(activity.getApplicationContext(),
                "网络连接超时，请重试");
    }
}
