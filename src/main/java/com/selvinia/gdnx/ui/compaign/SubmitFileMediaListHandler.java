/*
 * Loads the media files of one submission on the submitted-file screen. It first deletes the local
 * media rows whose ccid is the submission's and whose sid is the campaign's cid. It then walks the
 * returned groups, and for the first group whose ccid equals the submission's, it shows that
 * group's files in the grid through a new adapter and saves them locally. An empty reply shows the
 * server message, if there is one. Network failure and timeout only show a toast.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;

import com.selvinia.gdnx.bean.CompaignMediaBeanAllList;
import com.selvinia.gdnx.bean.CompaignMediaBeanAllListResult;
import com.selvinia.gdnx.bean.sql.CompaignMediaBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.adapter.MediaFileGridAdapter;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import org.litepal.LitePal;

class SubmitFileMediaListHandler extends QGHttpHandler<CompaignMediaBeanAllListResult> {

    final CompaignSubmitFileDetailActivity activity;

    SubmitFileMediaListHandler(CompaignSubmitFileDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(CompaignMediaBeanAllListResult t) {
        if (activity.compaignBean != null && !StringUtil.isEmpty(activity.compaignBean.getCid())) {
            if (activity.submitBean != null && !StringUtil.isEmpty(activity.submitBean.getCcid())) {
                // The rows are cleared before the reply is read, so they are removed even when no
                // group matches.
                LitePal.deleteAll(CompaignMediaBean.class, "ccid=? and sid=?", activity.submitBean.getCcid(), activity.compaignBean.getCid());
            }
        }
        if (t != null && t.list != null && t.list.size() > 0) {
            for (CompaignMediaBeanAllList tt : t.list) {
                // Groups that are null or have an empty ccid are skipped.
                if (tt != null && !StringUtil.isEmpty(tt.ccid)) {
                    if (tt.ccid.equals(activity.submitBean.getCcid())) {
                        activity.mediaBeanList = tt;
                        activity.mediaBeans = activity.mediaBeanList.list;
                        activity.adapter = new MediaFileGridAdapter<>(activity.getApplicationContext(), activity.mediaBeans, activity.columnCount, activity.columnWidth);
                        activity.gridView.setAdapter(activity.adapter);
                        AppUtil.saveCompaignMedias(activity.submitBean.getCcid(), activity.mediaBeanList.list);
                        // Only the first matching group is used; later groups with the same ccid
                        // are ignored.
                        break;
                    }
                }
            }
        } else if (t != null && !StringUtil.isEmpty(t.message)) {
            ToastUtil.show(activity.getApplicationContext(), t.message);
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
