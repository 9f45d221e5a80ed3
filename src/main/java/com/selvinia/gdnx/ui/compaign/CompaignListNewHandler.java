/*
 * Updates CompaignListNewActivity from messages sent by its HTTP handler and save runnable,
 * working directly on the activity's items, adapter and views. Messages 0 and 1 add a batch of
 * beans and then show either the list or the no-data text; message 1 replaces the items instead of
 * adding to them when the activity is on page 1. Messages 2 and 3 show a toast, and when nothing
 * is listed yet they switch to the status text and call loadAll.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.List;

class CompaignListNewHandler extends WeakRefHandler {

    final CompaignListNewActivity activity;

    CompaignListNewHandler(CompaignListNewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        List<CompaignBean> beans;
        switch (msg.what) {
            case 0:
                // Message 0 always appends; items is created on first use.
                beans = (List<CompaignBean>) msg.obj;
                if (beans != null && beans.size() > 0) {
                    if (activity.items == null) {
                        activity.items = new ArrayList<>();
                    }
                    activity.items.addAll(beans);
                }
                // What is shown depends on the whole items list, not on this batch, so an empty
                // batch keeps earlier rows on screen.
                if (activity.items != null && activity.items.size() > 0) {
                    activity.adapter.setBeans(activity.items);
                    activity.adapter.notifyDataSetChanged();
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.titleView.setVisibility(View.GONE);
                } else {
                    activity.listView.setVisibility(View.GONE);
                    activity.titleView.setVisibility(View.VISIBLE);
                    activity.titleView.setText("暂无数据");
                }
                break;
            case 1:
                beans = (List<CompaignBean>) msg.obj;
                if (beans != null && beans.size() > 0) {
                    // On page 1 a non-empty batch replaces the old items, so 30 old items and a
                    // batch of 10 leave 10; later pages append, and an empty batch clears nothing.
                    if (activity.page == 1 && activity.items != null) {
                        activity.items.clear();
                    }
                    if (activity.items == null) {
                        activity.items = new ArrayList<>();
                    }
                    activity.items.addAll(beans);
                }
                if (activity.items != null && activity.items.size() > 0) {
                    activity.adapter.setBeans(activity.items);
                    activity.adapter.notifyDataSetChanged();
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.titleView.setVisibility(View.GONE);
                } else {
                    activity.listView.setVisibility(View.GONE);
                    activity.titleView.setVisibility(View.VISIBLE);
                    activity.titleView.setText("暂无数据");
                }
                break;
            case 2:
                ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
                // Only an empty screen falls back to the status text and loadAll; when rows are
                // already shown, the toast is the only feedback.
                if (activity.items.size() == 0) {
                    activity.listView.setVisibility(View.GONE);
                    activity.titleView.setVisibility(View.VISIBLE);
                    activity.titleView.setEnabled(true);
                    activity.loadAll();
                }
                break;
            case 3:
                ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
                if (activity.items.size() == 0) {
                    activity.listView.setVisibility(View.GONE);
                    activity.titleView.setVisibility(View.VISIBLE);
                    // Unlike the timeout case, this one also sets the no-data text.
                    activity.titleView.setText("暂无数据");
                    activity.titleView.setEnabled(true);
                    activity.loadAll();
                }
                break;
        }
    }

}
