/*
 * Handles the server's reply to a blog publish request made from PublishBlogActivity. A reply with
 * status 1 is turned into a local BlogBean from the title and content captured when the handler
 * was built, plus the activity's selected type and group JSON. That bean is pushed to BlogSubject
 * observers and the activity is closed. Any other status, a null reply, or a network failure or
 * timeout only shows a toast.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BlogSubject;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 拆分PublishBlogActivity所属成员
 */
class PublishBlogHandler extends QGHttpHandler<StatusBean> {
        /**
         * Gives access to selectedType and groupsJson when a reply arrives, and is the activity
         * finished after a successful publish.
         */
        final PublishBlogActivity activity;

        /**
         * Title and content are captured at construction, so the local copy holds what was
         * submitted even if the form changed while the request ran.
         */
        final String title;

        final String content;

        PublishBlogHandler(PublishBlogActivity activity, Context context, String title, String content) {
            super(context);
            this.activity = activity;
            this.title = title;
            this.content = content;
        }

        @Override
        public void onNetWorkTimeOut() {
            ToastUtil.show(activity, "\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
        }

        @Override
        public void onNetWorkFailure() {
            ToastUtil.show(activity, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25 \u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
        }

        @Override
        public void onGetDataSuccess(StatusBean bean) {
            if (bean != null) {
                // Only status 1 counts as success. Any other status shows the server's own message
                // text.
                if (bean.status == 1) {
                    ToastUtil.show(activity.getApplicationContext(), "\u53d1\u5e03\u6210\u529f");

                    BlogBean blog = new BlogBean();
                    blog.setTitle(title);
                    blog.setContent(content);
                    // selectedType is used as an index into blogCategories, so it has to be within
                    // that array's range or this throws.
                    blog.setBlog_type(AppConstants.blogCategories[activity.selectedType]);
                    blog.setOid(activity.groupsJson);
                    List<BlogBean> list = new ArrayList<BlogBean>();
                    list.add(blog);
                    // Wrapped in a one-element list because notifyBlogList takes a list.
                    BlogSubject.getInstance().notifyBlogList(list);

                    activity.finish();
                } else {
                    ToastUtil.show(activity.getApplicationContext(), bean.message);
                }
            } else {
                // A null bean still gets a failure toast, and the activity stays open.
                ToastUtil.show(activity.getApplicationContext(), "\u53d1\u5e03\u5931\u8d25");
            }
        }
    }
