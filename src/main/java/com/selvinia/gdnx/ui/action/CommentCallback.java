package com.selvinia.gdnx.ui.action;

import com.selvinia.gdnx.bean.CommentBean;

/**
 * 评论回调
 */
public interface CommentCallback {
    /**
     * 回复评论
     */
    void onCommentReply(String replyContent, int message_id);

    /**
     *点击评论时
     */
    void onCommentClick(CommentBean comment, int position);
}
