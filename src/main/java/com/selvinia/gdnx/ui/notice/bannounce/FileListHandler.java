/*
 * HTTP result handler that loads the media files attached by one receipt on the file detail
 * screen. On success it first clears the locally stored media rows for the receipt's ccid and the
 * announcement id, then looks for the list entry whose ccid matches the receipt, turns its media
 * into grid items, binds a new grid adapter and saves the media again through AppUtil. Timeouts
 * and network failures only show a toast.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;

import com.selvinia.gdnx.bean.CompaignMediaBeanAllList;
import com.selvinia.gdnx.bean.CompaignMediaBeanAllListResult;
import com.selvinia.gdnx.bean.sql.AnnounceMediaBean;
import com.selvinia.gdnx.bean.sql.CompaignMediaBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.adapter.MediaFileGridAdapter;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.Iterator;

import org.litepal.LitePal;

class FileListHandler extends QGHttpHandler<CompaignMediaBeanAllListResult> {
    final AnnounceSubmitFileDetailActivity activity;

    FileListHandler(AnnounceSubmitFileDetailActivity announceSubmitFileDetailActivity, Context context) {
        super(context);
        activity = announceSubmitFileDetailActivity;
    }

    public void onGetDataSuccess(CompaignMediaBeanAllListResult compaignMediaBeanAllListResult) {
        // The local rows are deleted only when both ids are non-empty; this runs before the result
        // is examined, so even an empty or null result clears the stored media.
        if (!(activity.bannounce == null || StringUtil.isEmpty(activity.bannounce.getBannounce_id()) || activity.receiptBean == null || StringUtil.isEmpty(activity.receiptBean.getCcid()))) {
            LitePal.deleteAll(AnnounceMediaBean.class, "ccid=? and sid=?", activity.receiptBean.getCcid(), activity.bannounce.getBannounce_id());
        }
        // Only a non-empty list is searched; for a null or empty list, a server message is shown
        // if one is present.
        if (compaignMediaBeanAllListResult != null && compaignMediaBeanAllListResult.list != null && compaignMediaBeanAllListResult.list.size() > 0) {
            Iterator it = compaignMediaBeanAllListResult.list.iterator();
            while (true) {
                if (it.hasNext()) {
                    CompaignMediaBeanAllList compaignMediaBeanAllList = (CompaignMediaBeanAllList) it.next();
                    // The first entry whose ccid equals the receipt's ccid is used and the method
                    // returns after handling it; entries for other ccids and null entries are
                    // skipped.
                    if (compaignMediaBeanAllList != null && !StringUtil.isEmpty(compaignMediaBeanAllList.ccid) && compaignMediaBeanAllList.ccid.equals(activity.receiptBean.getCcid())) {
                        activity.mediaList = compaignMediaBeanAllList;
                        for (CompaignMediaBean announceMediaBean : activity.mediaList.list) {
                            // Each media entry is converted to an announce media bean and appended
                            // to the activity's mediaItems list, which backs the adapter created
                            // below.
                            activity.mediaItems.add(CompaignMediaBean.getAnnounceMediaBean(announceMediaBean));
                        }
                        // A new adapter is built with the activity's column count and width, then
                        // set on the grid.
                        activity.fileAdapter = new MediaFileGridAdapter<>(activity.getApplicationContext(), activity.mediaItems, activity.columnCount, activity.columnWidth);
                        activity.gridView.setAdapter(activity.fileAdapter);
                        // The matched media list is saved under the receipt's ccid after the grid
                        // is bound.
                        AppUtil.saveCompaignMedias(activity.receiptBean.getCcid(), activity.mediaList.list);
                        return;
                    }
                } else {
                    // Iterator exhausted without a match: no adapter is bound and no message is
                    // shown.
                    return;
                }
            }
        } else if (compaignMediaBeanAllListResult != null && !StringUtil.isEmpty(compaignMediaBeanAllListResult.message)) {
            ToastUtil.show(activity.getApplicationContext(), compaignMediaBeanAllListResult.message);
        }
    }

    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }
}
