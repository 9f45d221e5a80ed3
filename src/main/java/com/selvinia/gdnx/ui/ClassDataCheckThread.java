/*
 * Background check that sends message 10013 to MainActivity's handler when
 * AppUtil.getType1390Groups returns null or an empty list; a non-empty list sends nothing.
 */
package com.selvinia.gdnx.ui;

import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.AppUtil;

import java.util.List;

class ClassDataCheckThread extends Thread {

    final MainActivity activity;

    ClassDataCheckThread(final MainActivity base) {
        super();
        activity = base;
    }

    @Override
    public void run() {
        List<Mygroup> list = AppUtil.getType1390Groups();
        if (list == null || (list != null && list.size() == 0)) {
            activity.handler.sendEmptyMessage(10013);
        }
    }
}
