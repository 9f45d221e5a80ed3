/*
 * Pull-to-refresh listener for the pay status list. Callback b ends the refresh through the
 * activity's onRefreshComplete, and callback a has an empty body.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：刷新
 */

class PayStatusRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final BillTeacherPayStatusActivity owner;

    PayStatusRefreshListener(BillTeacherPayStatusActivity owner) {
        this.owner = owner;
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        owner.onRefreshComplete();
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {

    }
}
