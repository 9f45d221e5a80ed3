/*
 * Applies a loaded comment list to CompaignDetail's views. A non-empty list shows the comment
 * section, hides the tip text, hands the list to the adapter and writes the adapter's count into
 * the total label. A null response or an empty list hides the whole comment layout instead.
 * Timeouts and failures only reword the tip text, and only while it is visible.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.bean.CommentListResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;

import java.util.List;

class CompaignCommentsLoadHandler extends QGHttpHandler<CommentListResultBean> {

    final CompaignDetail activity;

    CompaignCommentsLoadHandler(CompaignDetail activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        // The visibility check leaves a hidden tip unchanged, for example once comments are
        // already shown; enabling it lets it take a tap again.
        if (this.activity.commentTipText.getVisibility() == View.VISIBLE) {
            this.activity.commentTipText.setText("评论加载超时 点击重试");
            this.activity.commentTipText.setEnabled(true);
        }
    }

    @Override
    public void onNetWorkFailure() {
        if (this.activity.commentTipText.getVisibility() == View.VISIBLE) {
            this.activity.commentTipText.setText("评论加载失败 点击重试");
            this.activity.commentTipText.setEnabled(true);
        }
    }

    @Override
    public void onGetDataSuccess(CommentListResultBean data) {
        if (data != null) {
            List<CommentBean> comments = data.list;
            if (comments != null && comments.size() > 0) {
                this.activity.commentLayout.setVisibility(View.VISIBLE);
                this.activity.commentListLayout.setVisibility(View.VISIBLE);
                this.activity.commentTipText.setVisibility(View.GONE);
                this.activity.commentAdapter.setComments(data.list);
                this.activity.commentAdapter.notifyDataSetChanged();
                // The total is read from the adapter after setComments, so a list of three
                // comments shows "(3)".
                this.activity.commentTotalText.setText("(" + this.activity.commentAdapter.getCount() + ")");
                return;
            }
        }
        this.activity.commentLayout.setVisibility(View.GONE);
    }
}
