/*
 * Handles the reply to deleting the media item at one position on the detail screen. On status 1
 * it removes the item from localMedias, refreshes the adapter and leaves edit mode. When no media
 * remain, the current ccid is dropped from the campaign's JSON submits list, the record is saved,
 * the grid goes back to the local file adapter, and observers are notified. Any other reply only
 * shows its message as a toast when the message is non-empty. Failure and timeout reach the detail
 * handler as message codes.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.adapter.SubmitFilePathGridAdapter;
import com.selvinia.gdnx.ui.observer.CompaignNotifier;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class DeleteSubmitHttpHandler extends QGHttpHandler<StatusBean> {
    final CompaignDetail detail;
    final int position;

    DeleteSubmitHttpHandler(CompaignDetail compaignDetail, Context context, int position) {
        super(context);
        this.detail = compaignDetail;
        this.position = position;
    }

    public void onGetDataSuccess(StatusBean statusBean) {
        if (statusBean != null && statusBean.status == 1) {
            // position must still index localMedias. The list shrinks before the adapter gets it,
            // so the grid shows the shorter list.
            this.detail.localMedias.remove(this.position);
            this.detail.localMediaAdapter.updateData(this.detail.localMedias, false);
            this.detail.isEditing = false;
            this.detail.changeRightMark("修改");
            if (this.detail.localMedias.size() == 0) {
                this.detail.isSubmitted = false;
                // StringListTypeToken supplies the List<String> type that Gson needs to parse the
                // stored submits JSON.
                List list = new com.google.gson.Gson().fromJson(this.detail.compaignBean.getSubmits(), new StringListTypeToken(this).getType());
                if (list != null && list.size() > 0) {
                    list.remove(AppUtil.getCcid(this.detail.getApplicationContext()));
                }
                this.detail.compaignBean.setSubmits(new com.google.gson.Gson().toJson(list));
                this.detail.compaignBean.updateAll("cid=?", this.detail.compaignBean.getCid());
                this.detail.fileAdapter = new SubmitFilePathGridAdapter(this.detail.getApplicationContext(), this.detail.selectedFilePaths, this.detail.columnCount, this.detail.columnWidth, this.detail);
                this.detail.fileGridView.setAdapter(this.detail.fileAdapter);
                CompaignNotifier.getInstance().updateCompaign(this.detail.compaignBean);
                this.detail.changeRightMark("提交");
            }
        } else if (statusBean != null && !StringUtil.isEmpty(statusBean.message)) {
            ToastUtil.showToast(this.detail.getApplicationContext(), statusBean.message);
        }
    }

    public void onNetWorkFailure() {
        this.detail.handler.sendEmptyMessage(100006);
    }

    public void onNetWorkTimeOut() {
        this.detail.handler.sendEmptyMessage(100007);
    }
}
