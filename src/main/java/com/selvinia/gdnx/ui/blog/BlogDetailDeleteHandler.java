/*
 * Reacts to the server's answer to deleting the blog shown in BlogDetail. Status 1 toasts success,
 * passes the blog id to BlogSubject.deleteBlog and finishes the screen. Any other status toasts
 * the server's msg, or a text chosen by status code when msg is empty. A network timeout or
 * failure only shows a toast.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Context;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BlogSubject;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * 博客详情 删除结果处理
 */
class BlogDetailDeleteHandler extends QGHttpHandler<StatusBean> {
    final BlogDetail blogDetail;

    BlogDetailDeleteHandler(BlogDetail blogDetail, Context context, boolean isdialog) {
        super(context, isdialog);
        this.blogDetail = blogDetail;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(blogDetail, "请求超时 请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(blogDetail, "网络连接失败 请检查网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean result) {
        String msg = "";
        if (result.status == 1) {
            ToastUtil.show(blogDetail, "删除成功");
            BlogSubject.getInstance().deleteBlog(blogDetail.blog.getBid());
            blogDetail.finish();
        } else {
            msg = result.msg;
            // The code switch runs only when the server sent no message. A non-empty msg is shown
            // as it is, so in that case even -6 neither removes the blog nor closes the screen.
            if (TextUtils.isEmpty(msg)) {
                switch (result.status) {
                    // -6 is handled like a success: the id goes to BlogSubject and the screen
                    // finishes, but the "gone" text is still toasted at the end.
                    case -6:// 日志不存在
                        msg = "日志已经不存在";
                        BlogSubject.getInstance().deleteBlog(blogDetail.blog.getBid());
                        blogDetail.finish();
                        break;
                    case -200:// 参数错误
                        msg = "参数错误";
                        break;
                    case -150:// 组织错误
                        msg = "组织错误";
                        break;
                    default:
                        msg = "操作失败";
                        break;
                }
            }
            // For example, -200 with an empty msg toasts "参数错误", and an unlisted code such as -9
            // toasts "操作失败".
            ToastUtil.show(blogDetail, msg);
        }
    }
}
