/*
 * Applies list messages to the live list activity on the handler's thread. Refresh results merge
 * into the activity's list and adapter, errors only reset the pull state, and locally loaded data
 * is shown before a network request for page 1. It writes the activity's lives, page and
 * refreshState fields directly, so those fields are shared state with the activity.
 */
package com.selvinia.gdnx.ui.live;

import android.content.Context;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selvinia.gdnx.bean.sql.LiveBean;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;

//消息处理器
class LiveListHandler extends WeakRefHandler {
    final LiveListActivity activity;

    LiveListHandler(LiveListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case LiveListActivity.MODE_REFRESH://更新列表
                int t_page = msg.arg1;
                // Page 1 replaces the list, so old entries are cleared before anything is
                // appended; later pages only append.
                if(t_page == 1) {
                    activity.lives.clear();
                    activity.adapter.setLives(activity.lives);
                }
                ArrayList<LiveBean> live_list = (ArrayList<LiveBean>) msg.obj;
                if (live_list != null && live_list.size() > 0) {
                    activity.lives.addAll(live_list);
                    activity.adapter.setLives(activity.lives);
                } else {
                    // The empty text is set only when the list shows nothing at all.
                    if(activity.lives.size() == 0) {
                        activity.emptyView.setText("暂无数据");
                    }
                }

                // The next page follows the one just handled, e.g. arg1 of 2 leaves page at 3.
                activity.page = t_page + 1;
                activity.refreshState = PullToRefreshBase.State.RESET;
                activity.listView.e();
                break;
            case LiveListActivity.MODE_ERROR://错误信息
                activity.refreshState = PullToRefreshBase.State.RESET;
                activity.listView.e();
                break;
            case LiveListActivity.MODE_LOCAL://请求数据
                ArrayList<LiveBean> first_list = (ArrayList<LiveBean>) msg.obj;
                if(first_list != null && first_list.size() > 0) {
                    activity.lives = first_list;
                    activity.adapter.setLives(activity.lives);
                }else{
                    activity.emptyView.setText("暂无数据");
                }

                activity.listView.c();

                // Local data is shown first, and the network request for page 1 is made in the
                // same step.
                activity.requestLives(1,10);
                break;
        }
    }
}
