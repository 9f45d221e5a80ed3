/*
 * Turns the server's answer to sharing a blog into toast messages, shown through the application
 * context. Status 1 shows success, and codes -1 to -5 each map to a fixed text. Any other status
 * falls to the default case and shows nothing. Timeouts and network failures each toast their own
 * text.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * 博客详情 分享结果处理
 */
class BlogDetailShareHandler extends QGHttpHandler<StatusBean> {
    final BlogDetail blogDetail;

    BlogDetailShareHandler(BlogDetail blogDetail, Context context) {
        super(context);
        this.blogDetail = blogDetail;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(blogDetail.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(blogDetail.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean result) {
        String msg = "";
        // For example, status -3 toasts the title-length rule, while 0 or -6 reach default and
        // produce no toast. msg is used only for the toast inside its own case.
        switch (result.status) {
            // Success returns at once; the error cases break out instead, which has the same
            // effect because nothing follows the switch.
            case 1:// 成功
                ToastUtil.show(blogDetail.getApplicationContext(), "分享成功");
                return;
            case -1:// 没有选择日志类型
                msg = "没有选择日志类型";
                ToastUtil.show(blogDetail.getApplicationContext(), msg);
                break;
            case -2:// 班级园地组织id缺失
                msg = "班级园地组织id缺失";
                ToastUtil.show(blogDetail.getApplicationContext(), msg);
                break;
            case -3:// 标题不能为空或者超过10个字
                msg = "标题不能为空或者超过10个字";
                ToastUtil.show(blogDetail.getApplicationContext(), msg);
                break;
            case -4:// 您还没有输入博客内容
                msg = "您还没有输入博客内容";
                ToastUtil.show(blogDetail.getApplicationContext(), msg);
                break;
            case -5:// 班级园地博客id缺失
                msg = "班级园地博客id缺失";
                ToastUtil.show(blogDetail.getApplicationContext(), msg);
                break;
            default:
                break;
        }
    }
}
