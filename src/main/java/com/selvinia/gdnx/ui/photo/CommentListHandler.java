package com.selvinia.gdnx.ui.photo;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.CommentListResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class CommentListHandler extends QGHttpHandler<CommentListResultBean> {
    final CommentListMediaActivity activity;

    CommentListHandler(CommentListMediaActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Network errors change the status text only while it is visible. They re-enable it so a tap
     * can retry.
     */
    @Override
    public void onNetWorkTimeOut() {
        if (activity.statusText.getVisibility() == View.VISIBLE) {
            activity.statusText.setText("加载失败 点击重试");
            activity.statusText.setEnabled(true);
        }
    }

    @Override
    public void onNetWorkFailure() {
        if (activity.statusText.getVisibility() == View.VISIBLE) {
            activity.statusText.setText("加载超时 点击重试");
            activity.statusText.setEnabled(true);
        }
    }

    @Override
    public void onGetDataSuccess(CommentListResultBean datas) {
        // A non-empty list swaps the status and empty views for the list and header. The count
        // shows the adapter size, for example "(12)".
        if (datas != null && datas.list != null && datas.list.size() > 0) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.headerView.setVisibility(View.VISIBLE);
            activity.statusText.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.GONE);
            activity.adapter.setComments(datas.list);
            activity.adapter.notifyDataSetChanged();
            activity.countText.setText("(" + activity.adapter.getCount() + ")");
        } else {
            // A null or empty result hides the list but leaves the header and status text as they
            // were.
            activity.listView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

}
