package com.selvinia.gdnx.ui.live;

import android.os.Message;

import com.selvinia.gdnx.bean.LiveListRecBean;
import com.selvinia.gdnx.bean.sql.LiveBean;

import java.io.Serializable;
import java.util.List;

//保存新数据并通知列表更新
class LiveListDataTask implements Runnable {
    final LiveListRecBean listRecord;
    final LiveListResponseHandler listHandler;

    LiveListDataTask(LiveListResponseHandler listHandler, LiveListRecBean listRecord) {
        this.listHandler = listHandler;
        this.listRecord = listRecord;
    }

    @Override
    public void run() {
        // Runs on the handler's thread via post. The saved lives go out as MODE_REFRESH, with the
        // request page in arg1.
        List<LiveBean> savedLives = listHandler.activity.saveNewLives(listRecord.list);
        Message.obtain(listHandler.activity.mHandler, LiveListActivity.MODE_REFRESH, listHandler.page, -1, (Serializable) savedLives).sendToTarget();
    }
}
