/*
 * Callback for a vote request: status 1, status -10, or the fixed repeated-vote message each post
 * message 6 with the status, actionType and sent work to mHandler. Other results show the server
 * message as a toast when present; every path except the posted message clears voteRequesting.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Context;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.PxWork;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;

class VoteActionHttpHandler extends QGHttpHandler<StatusBean> {
    final PxObjectActivity activity;
    final int actionType;
    final PxWork workBean;

    VoteActionHttpHandler(PxObjectActivity activity, Context context, boolean isdialog, int actionType, PxWork workBean) {
        super(context, isdialog);
        this.activity = activity;
        this.actionType = actionType;
        this.workBean = workBean;
    }

    public void onGetDataSuccess(StatusBean data) {
        if (data != null) {
            boolean isDifferntToNetDb = false;
            // Status -10 and the fixed message are handled the same as status 1.
            if(data.status == -10)
                isDifferntToNetDb = true;
            else{
                if(!TextUtils.isEmpty(data.message)){
                    if(data.message.equals("您已经处理过相同的投票动作")){
                        isDifferntToNetDb = true;
                    }
                }
            }

            AppLog.logWarn("px isDifferntToNetDb :" + isDifferntToNetDb);

            if ((data.status == 1) || isDifferntToNetDb) {
                // voteRequesting stays set here; the handler of message 6 clears it.
                this.activity.mHandler.obtainMessage(6, data.status, this.actionType, this.workBean).sendToTarget();
                return;
            }
            if (!TextUtils.isEmpty(data.message))
                ToastUtil.showToast(this.activity, data.message);
            this.activity.voteRequesting = false;
        }
        // A null body skips the toast and only clears the flag.
        this.activity.voteRequesting = false;
    }

    public void onNetWorkFailure() {
        this.activity.voteRequesting = false;
    }

    public void onNetWorkTimeOut() {
        this.activity.voteRequesting = false;
    }
}
