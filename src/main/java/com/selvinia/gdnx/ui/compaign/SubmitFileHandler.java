/*
 * Handles the reply to a file submission from the campaign detail screen. On status 1 it adds the
 * ccid from AppUtil to the campaign's JSON submit list, notifies campaign observers and closes the
 * screen. On any other status it re-enables right_mark and shows the server message or a default
 * one. Failure and timeout close the popup and post a code to the screen's handler, and a timeout
 * also shows a toast.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.CompaignNotifier;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

class SubmitFileHandler extends QGHttpHandler<StatusBean> {

    final CompaignDetail activity;

    SubmitFileHandler(CompaignDetail activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkFailure() {
        PopupHelper.getInstance().dismissPopup();
        // tell the detail screen that the submit failed
        activity.handler.sendEmptyMessage(100006);
    }

    @Override
    public void onGetDataSuccess(StatusBean t) {
        if (t != null) {
            if (t.status == 1) {
                ToastUtil.show(activity.getApplicationContext(), "提交文件成功");
                // A null or empty stored string makes Gson return null, which the next line
                // replaces with an empty list, so the first submitter starts a fresh list.
                List<String> listSubmit = new com.google.gson.Gson().fromJson(activity.compaignBean.getSubmits(), new SubmitListTypeToken(this).getType());
                if (listSubmit == null) listSubmit = new ArrayList<>();
                listSubmit.add(AppUtil.getCcid(activity.getApplicationContext()));
                activity.compaignBean.setSubmits(new com.google.gson.Gson().toJson(listSubmit));
                CompaignNotifier.getInstance().updateCompaign(activity.compaignBean);
                activity.finish();
            } else {
                activity.right_mark.setEnabled(true);
                if (!StringUtil.isEmpty(t.message)) {
                    ToastUtil.show(activity.getApplicationContext(), t.message);
                } else {
                    ToastUtil.show(activity.getApplicationContext(), "提交文件失败");
                }
            }
            // Runs after both the success and the failure branch; a null reply skips it.
            PopupHelper.getInstance().runDelayed(200);
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        // tell the detail screen that the submit timed out
        activity.handler.sendEmptyMessage(100007);
        PopupHelper.getInstance().dismissPopup();
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
