/*
 * Dispatches messages for the homework commit screen by msg.what and reads the activity's fields
 * directly. The codes cover dismissing the shared popup, posting the homework, refreshing one
 * picture item, reloading the record view, and showing toasts after a draft load or a failed
 * resource upload.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class HomeWorkCommitHandler extends WeakRefHandler {

    final HomeWorkCommit activity;

    HomeWorkCommitHandler(HomeWorkCommit activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                PopupHelper.getInstance().dismissPopup();
                break;
            case 1:
                // The text is read from the edit box when the message is handled and trimmed. Only
                // the photo and voice strings come from the bundle, under key_photo and key_voice,
                // and each is null if its key is absent.
                String content = activity.contentEdit.getText().toString().trim();
                String photo = msg.getData().getString("key_photo");
                String voice = msg.getData().getString("key_voice");
                activity.postHomework(content, photo, voice);
                break;
            case 2:
                // msg.obj must be a String or this cast throws; it is handed to the adapter along
                // with the grid.
                activity.picAdapter.refreshItemState(activity.picGridView, (String) msg.obj);
                break;
            case 3:
            case 4:
            case 5:
                // Three codes share one action, which resets the record view to the activity's
                // current recordFile.
                activity.recordView.setRecordFile(activity.recordFile);
                break;
            case 6:
                // HomeWorkLoadRunnable sends this code after a draft load. Both toasts can appear,
                // one for each cache flag that is set.
                PopupHelper.getInstance().dismissPopup();
                if (activity.voiceCacheDestroyed) {
                    ToastUtil.show(activity, "检测到缓存语音文件损毁或已移除");
                }
                if (activity.photoCacheDestroyed) {
                    ToastUtil.show(activity, "检测到缓存图片文件损毁或已移除");
                }
                break;
            case 7:
                PopupHelper.getInstance().dismissPopup();
                ToastUtil.show(activity, "资源上传失败 请重新提交");
                break;
            default:
                break;
        }
    }
}
