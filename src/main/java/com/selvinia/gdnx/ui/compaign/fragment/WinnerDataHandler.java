/*
 * Handles the reply for one campaign item. On success it puts the item into the winner fragment,
 * stores its read, submit and media fields as JSON strings, updates the matching database row,
 * redraws the winner content and notifies observers. On status -1 it deletes the fragment's
 * current campaign and tells observers. On network errors it shows a fixed message.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.bean.ComaignItemBean;
import com.selvinia.gdnx.bean.sql.CompaignMediaBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.CompaignNotifier;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class WinnerDataHandler extends QGHttpHandler<ComaignItemBean> {

    WinnerDataHandler(WinnerFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onGetDataSuccess(ComaignItemBean data) {
        // A null item with status 1 also lands here; like any status other than -1, it shows
        // data.message if there is one.
        if (data == null || data.item == null || data.status != 1) {
            if (data == null) {
                return;
            }
            // Status -1 deletes the campaign the fragment already held and notifies observers by
            // that campaign's cid.
            if (data.status == -1) {
                this.fragment.compaignBean.delete();
                CompaignNotifier.getInstance().deleteCompaign(this.fragment.compaignBean.getCid());
            } else if (!StringUtil.isEmpty(data.message)) {
                ToastUtil.showToast(this.fragment.getContext(), data.message);
            }
            return;
        }
        // cid is copied from _id before it becomes the key for updateAll below.
        data.item.setCid(data.item._id);
        this.fragment.compaignBean = data.item;
        String[] read = this.fragment.compaignBean.read;
        String[] submit = this.fragment.compaignBean.submit;
        List<CompaignMediaBean> medias = this.fragment.compaignBean.medias;
        if (read != null) {
            this.fragment.compaignBean.setReads(new Gson().toJson(read));
        }

        if (submit != null) {
            this.fragment.compaignBean.setSubmits(new Gson().toJson(submit));
        }

        if (medias != null && medias.size() > 0) {
            this.fragment.compaignBean.setMediass(new Gson().toJson(medias));
        }

        // LitePal updates every row whose cid column equals the item's cid.
        this.fragment.compaignBean.updateAll("cid=?", this.fragment.compaignBean.getCid());
        this.fragment.showWinnerContent();
        CompaignNotifier.getInstance().updateCompaign(this.fragment.compaignBean);
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(this.fragment.getContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(this.fragment.getContext(), "网络连接失败，请检查您的网络设置");
    }
    final WinnerFragment fragment;
}
