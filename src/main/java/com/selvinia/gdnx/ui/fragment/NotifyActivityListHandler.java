/*
 * Response handler for the notify-activity list request made by IndexFragment. It saves every
 * received bean and posts the ones DatabaseUtil reports as not already stored to the fragment's
 * handler as message 0. Timeouts and network failures clear needRefresh and send message 1 or 2. A
 * result with status 1 but an empty list, or a non-1 status, sends message 3 only when mode is 1.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.NotifyActivityListResultBean;
import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

class NotifyActivityListHandler extends QGHttpHandler<NotifyActivityListResultBean> {
    final IndexFragment fragment;
    final int mode;

    NotifyActivityListHandler(IndexFragment fragment, Context activity, boolean isdialog, int mode) {
        super(activity, isdialog);
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onNetWorkTimeOut() {
        fragment.needRefresh = false;
        fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onNetWorkFailure() {
        fragment.needRefresh = false;
        fragment.handler.sendEmptyMessage(2);
    }

    @Override
    public void onGetDataSuccess(NotifyActivityListResultBean result) {

        if (result != null && result.status == 1) {
            fragment.isEmpty = false;
            List<NotifyActivityBean> list = result.list;
            if (list != null && list.size() > 0) {
                ArrayList<NotifyActivityBean> newlist = new ArrayList<NotifyActivityBean>();
                new com.google.gson.Gson();
                for (int i = 0; i < result.list.size(); i++) {
                    NotifyActivityBean b = result.list.get(i);
                    // The bean's naId is set from the server _id before it is saved.
                    b.setNaId(b._id);
                    // A true result sets hasMore to false, but the loop keeps going. With results
                    // false, true, false, beans 0 and 2 go into newlist, all three are saved, and
                    // hasMore ends up false.
                    boolean s = DatabaseUtil.saveOrUpdateNotifyActivity(b, true);
                    if (s) {
                        // 如果有一条数据存在表示已经加载完所有数据
                        fragment.hasMore = false;
                    } else {
                        newlist.add(b);
                    }
                }
                // The early return means message 3 is never sent for a non-empty list, even when
                // newlist ends up empty.
                Message.obtain(fragment.handler, 0, newlist).sendToTarget();
                return;
            }
        } else {
            fragment.needRefresh = false;
        }
        if (mode == 1) {
            fragment.handler.sendEmptyMessage(3);
        }
    }
}
