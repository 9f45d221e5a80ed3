package com.selvinia.gdnx.ui.action;

import com.selvinia.gdnx.bean.CommentWorkBean;

/**
 * 作业评论回调
 */
public interface WorkCommentCallback {

    /**
     * 回复评论
     */
    void onWorkCommentReply(String replyContent, int workReportId);

    /**
     * 点击评论时
     */
    void onWorkCommentClick(CommentWorkBean comment, int position);
}
