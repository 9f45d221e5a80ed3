/*
 * Handles the publish response on the homework publish screen. Every callback first re-enables
 * right_mark and sends empty message 0 to mHandler, so the button is usable again whatever the
 * outcome. onGetDataSuccess maps the server status to a toast, and only status 1 finishes the
 * activity.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class PublishResultHandler extends QGHttpHandler<StatusBean> {

    final HomeWorkPublish activity;

    PublishResultHandler(HomeWorkPublish activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        activity.right_mark.setEnabled(true);
        activity.mHandler.sendEmptyMessage(0);
        // Each negative code picks a message about the rejected input. These are: -1 missing
        // content, -2 missing title, -3 invalid homework type, -4 empty class list, -5 invalid
        // receipt type, -6 over the nine-item limit, -20 empty upload, -150 organization error and
        // -200 parameter error. For all of these the activity stays open.
        switch (data.status) {
            case -200:
                ToastUtil.show(activity.getApplicationContext(),
                        "参数错误");
                break;
            case -150:
                ToastUtil.show(activity.getApplicationContext(),
                        "组织错误");
                break;
            case -20:
                ToastUtil.show(activity.getApplicationContext(),
                        "上传数据为空");
                break;
            case -6:
                ToastUtil.show(activity.getApplicationContext(),
                        "超过最多支持数量9个");
                break;
            case -5:
                ToastUtil.show(activity.getApplicationContext(),
                        "没有选择正确的回执类型");
                break;
            case -4:
                ToastUtil.show(activity.getApplicationContext(),
                        "发送的班级列表不得为空");
                break;
            case -3:
                ToastUtil.show(activity.getApplicationContext(),
                        "没有选择正确的作业类型");
                break;
            case -2:
                ToastUtil.show(activity.getApplicationContext(),
                        "您还没有输入作业标题");
                break;
            case -1:
                ToastUtil.show(activity.getApplicationContext(),
                        "您还没有输入作业内容");
                break;
            case 1:
                ToastUtil.show(activity.getApplicationContext(),
                        "发送作业成功");
                activity.finish();
                break;
            // Unlisted codes, for example 0 or -7, show nothing, though the button has already
            // been re-enabled above.
            default:
                break;
        }
    }

    @Override
    public void onNetWorkFailure() {
        // Failure and timeout run the same two steps as a success response and differ only in the
        // toast text.
        activity.right_mark.setEnabled(true);
        activity.mHandler.sendEmptyMessage(0);
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.right_mark.setEnabled(true);
        activity.mHandler.sendEmptyMessage(0);
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
