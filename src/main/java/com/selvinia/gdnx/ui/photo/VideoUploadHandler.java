/*
 * Handles the server reply to submitting an uploaded video. A network timeout or failure dismisses
 * the popup and shows an error toast. On a parsed reply, PopupHelper.runDelayed(200) is called and
 * bean.status selects the outcome. Status 1 saves a local VideoBean record, notifies VideoManager
 * and finishes the activity. Statuses -200 and -1 each show a fixed toast, and any other status
 * shows the server's message.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.video.VideoManager;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class VideoUploadHandler extends QGHttpHandler<StatusBean> {
    final UploadVideoActivity activity;
    final String mediaPath;

    VideoUploadHandler(UploadVideoActivity activity, Context context, String mediaPath) {
        super(context);
        this.activity = activity;
        this.mediaPath = mediaPath;
    }

    @Override
    public void onNetWorkTimeOut() {
        PopupHelper.getInstance().dismissPopup();
        ToastUtil.show(this.activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        PopupHelper.getInstance().dismissPopup();
        ToastUtil.show(this.activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean bean) {
        PopupHelper.getInstance().runDelayed(200);
        switch (bean.status) {
            case 1:
                ToastUtil.show(this.activity.getApplicationContext(), "上传视频成功");
                // The record ties the media path given to the constructor to the activity's
                // lastGroupId, the returned id and the device ccid, with access fixed at 2.
                VideoBean video = new VideoBean();
                video.setAccess(2);
                video.setMedia(this.mediaPath);
                video.setOid(this.activity.lastGroupId);
                video.setVideo_id(bean.id);
                video.setCcid(AppUtil.getCcid(this.activity.getApplicationContext()));
                video.save();
                // Runs after save(), so VideoManager is told of the new id only once the record is
                // stored.
                VideoManager.getInstance().updateVideo(video.getVideo_id());
                this.activity.finish();
                break;
            case -200:
                ToastUtil.show(this.activity.getApplicationContext(), "参数不正确，上传失败");
                break;
            case -1:
                ToastUtil.show(this.activity.getApplicationContext(), "上传视频失败，请重试");
                break;
            default:
                ToastUtil.show(this.activity.getApplicationContext(), bean.message);
                break;
        }
    }
}
