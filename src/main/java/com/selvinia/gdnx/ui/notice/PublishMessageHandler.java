/*
 * Dispatches messages for the homework publish screen by their code. Code 7 reports an upload
 * failure, 1 submits, 2 refreshes one grid item, 0 ends a submission, and 88 installs a new set of
 * selected pictures. Codes not listed fall through the switch and are ignored.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.PicFileBean;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;

class PublishMessageHandler extends WeakRefHandler {

    final HomeWorkPublish activity;

    PublishMessageHandler(HomeWorkPublish activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                PopupHelper.getInstance().dismissPopup();
                ToastUtil.show(activity, "资源上传失败 请重新提交");
                break;
            case 1:
                // The content is trimmed before it is submitted, so leading and trailing
                // whitespace never reaches submitHomework.
                String content = activity.contentEdit.getText().toString().trim();
                String mediaJson = activity.buildMediaJson();
                activity.submitHomework(content, mediaJson);
                break;
            case 2:
                // msg.obj must hold a String for this case; any other type fails the cast.
                activity.mediaAdapter.refreshItemState(activity.mediaGridView, (String) msg.obj);
                break;
            case 0:
                PopupHelper.getInstance().dismissPopup();
                activity.submitting = false;
                break;
            case 88:
                ArrayList<String> newPics = (ArrayList<String>) msg.getData().getSerializable("key_newpics");
                ArrayList<String> newthumbPics = (ArrayList<String>) msg.getData()
                        .getSerializable("key_thumbpics");
                // getSerializable returns null for a missing key. So without key_newfiles,
                // picBeans becomes null and videoFilled ends false.
                ArrayList<PicFileBean> newFileBeans = (ArrayList<PicFileBean>) msg.getData().getSerializable("key_newfiles");
                // The old lists are emptied before the fields are pointed at the new ones, so any
                // other holder of the old references sees them empty.
                activity.selectedPicPaths.clear();
                activity.selectedImagePaths.clear();
                activity.selectedPicPaths = newPics;
                activity.selectedImagePaths = newthumbPics;
                activity.picBeans = newFileBeans;
                activity.mediaAdapter.setDataAddDefault(activity.picBeans, true);
                // videoFilled is true only when at least one picture bean arrived: one bean gives
                // true, and an empty or null list gives false.
                if (activity.picBeans != null && activity.picBeans.size() > 0) {
                    activity.videoFilled = true;
                }
                else {
                    activity.videoFilled = false;
                }

                activity.canSubmit();
                // Only after the new selection and submit state are in place is the picker
                // unblocked, the popup closed, and the new beans passed to compressPics.
                activity.photoPickerBlocked = false;
                PopupHelper.getInstance().dismissPopup();
                activity.compressPics(activity.picBeans);
                break;
        }
    }
}
