/*
 * Handles the server reply listing a campaign's submitted media and rebuilds the detail screen's
 * media grid from it. A non-empty list replaces localMedias, is bound to fileGridView through a
 * new MediaFileGridAdapter, and is saved under the current ccid through AppUtil. An empty reply
 * that carries a message only shows that message as a toast; any other empty reply clears the
 * grid. Each success path ends with updateStateView.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;

import com.selvinia.gdnx.bean.CompaignMediaBeanListResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.adapter.MediaFileGridAdapter;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class CompaignMediaHttpHandler extends QGHttpHandler<CompaignMediaBeanListResult> {
    final CompaignDetail detail;

    CompaignMediaHttpHandler(CompaignDetail compaignDetail, Context context) {
        super(context);
        this.detail = compaignDetail;
    }

    public void onGetDataSuccess(CompaignMediaBeanListResult compaignMediaBeanListResult) {
        if (compaignMediaBeanListResult == null || compaignMediaBeanListResult.list == null || compaignMediaBeanListResult.list.size() <= 0) {
            // A null result also lands here, so it clears the grid instead of showing a toast.
            if (compaignMediaBeanListResult == null || StringUtil.isEmpty(compaignMediaBeanListResult.message)) {
                this.detail.localMedias.clear();
                this.detail.localMediaAdapter = new MediaFileGridAdapter<>(this.detail.getApplicationContext(), this.detail.localMedias, this.detail.columnCount, this.detail.columnWidth, this.detail);
                this.detail.fileGridView.setAdapter(this.detail.localMediaAdapter);
            } else {
                ToastUtil.showToast(this.detail.getApplicationContext(), compaignMediaBeanListResult.message);
            }
        } else {
            this.detail.localMedias = compaignMediaBeanListResult.list;
            this.detail.localMediaAdapter = new MediaFileGridAdapter<>(this.detail.getApplicationContext(), this.detail.localMedias, this.detail.columnCount, this.detail.columnWidth, this.detail);
            this.detail.fileGridView.setAdapter(this.detail.localMediaAdapter);
            AppUtil.saveCompaignMedias(AppUtil.getCcid(this.detail.getApplicationContext()), this.detail.localMedias);
        }
        this.detail.updateStateView();
    }

    /**
     * Failure and timeout leave the grid and the state view as they were.
     */
    public void onNetWorkFailure() {
    }

    public void onNetWorkTimeOut() {
    }
}
