/*
 * Handles the reply to a campaign detail request. On status 1 it makes the returned item the
 * screen's campaign, turns its read, submit and media lists into JSON strings, writes them to
 * local rows with that cid, rebinds the views and tells campaign observers of the change. On
 * status -1 it deletes the local record and tells observers of the deletion. Any other status
 * shows the server message, if there is one. Network failure and timeout only show a toast.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.ComaignItemBean;
import com.selvinia.gdnx.bean.sql.CompaignMediaBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.CompaignNotifier;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class CompaignDetailHandler extends QGHttpHandler<ComaignItemBean> {

    final CompaignDetail activity;

    CompaignDetailHandler(CompaignDetail activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(ComaignItemBean t) {
        if (t != null && t.item != null && t.status == 1) {
            // The server id is copied into cid because the update below matches local rows on cid.
            t.item.setCid(t.item._id);
            activity.compaignBean = t.item;
            String[] reads = activity.compaignBean.read;
            String[] submits = activity.compaignBean.submit;
            List<CompaignMediaBean> medias = activity.compaignBean.medias;

            if (reads != null && !TextUtils.isEmpty(reads.toString())) {
                activity.compaignBean.setReads(new com.google.gson.Gson().toJson(reads));
            }
            if (submits != null && !TextUtils.isEmpty(submits.toString())) {
                activity.compaignBean.setSubmits(new com.google.gson.Gson().toJson(submits));
            }
            if (medias != null && medias.size() > 0) {
                activity.compaignBean.setMediass(new com.google.gson.Gson().toJson(medias));
            }
            // Updates every local row whose cid matches; if no row matches, nothing is written.
            activity.compaignBean.updateAll("cid=?", activity.compaignBean.getCid());
            activity.bindData();
            CompaignNotifier.getInstance().updateCompaign(activity.compaignBean);
        } else if (t != null) {
            // status -1: the campaign no longer exists on the server
            if (t.status == -1) {
                activity.compaignBean.delete();
                CompaignNotifier.getInstance().deleteCompaign(activity.compaignBean.getCid());
            } else {
                if (!StringUtil.isEmpty(t.message)) {
                    ToastUtil.show(activity.getApplicationContext(), t.message);
                }
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
