/*
 * Handles the server reply for a notice's attachment list. Each returned item is converted into an
 * announce media bean and placed in the activity's shared announceMedias list. The list is then
 * shown through a newly built grid adapter and saved locally under the current ccid. A reply with
 * no items shows the server message as a toast when there is one, or else shows an empty grid.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;

import com.selvinia.gdnx.bean.CompaignMediaBeanListResult;
import com.selvinia.gdnx.bean.sql.CompaignMediaBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.adapter.MediaFileGridAdapter;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 通知附件列表回调
 */
class MediaListHandler extends QGHttpHandler<CompaignMediaBeanListResult> {

    //类对象
    final BannounceDetailActivityNew activity;

    //构造方法
    MediaListHandler(BannounceDetailActivityNew activity, Context ctx){
        super(ctx);
        this.activity = activity;
    }

    @Override public void onGetDataSuccess(CompaignMediaBeanListResult data) {
        // The shared list is emptied first, so a reply always replaces earlier items rather than
        // adding to them.
        activity.announceMedias.clear();
        if (data != null && data.list != null && data.list.size() > 0){
            for (CompaignMediaBean activity_media : data.list) {
                activity.announceMedias.add(CompaignMediaBean.getAnnounceMediaBean(activity_media));
            }
            activity.localMediaAdapter = new MediaFileGridAdapter<>(activity.getApplicationContext(), activity.announceMedias,
                    activity.columnCount, activity.columnWidth, activity);
            activity.attachmentGrid.setAdapter(activity.localMediaAdapter);
            // Only a non-empty reply is saved, keyed by the ccid read from the application
            // context.
            AppUtil.saveAnnounceMedias(AppUtil.getCcid(activity.getApplicationContext()), activity.announceMedias);
        }else if (data != null && !StringUtil.isEmpty(data.message)) {
            ToastUtil.showToast(activity.getApplicationContext(), data.message);
        }else{
            activity.announceMedias.clear();
            activity.localMediaAdapter = new MediaFileGridAdapter<>(activity.getApplicationContext(), activity.announceMedias,
                    activity.columnCount, activity.columnWidth, activity);
            activity.attachmentGrid.setAdapter(activity.localMediaAdapter);
        }
    }

    /**
     * Timeout and network failure have no handling here, so the grid keeps whatever it showed.
     */
    @Override
    public void onNetWorkTimeOut() {

    }

    @Override
    public void onNetWorkFailure() {

    }

}
