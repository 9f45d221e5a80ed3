/*
 * Posted by BillListHandler to apply one page of bills. A bean with code 0 sets totalCount,
 * appends its list to the activity's billList and redraws the full list.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import com.selvinia.gdnx.bean.BillTeacherListBean;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：添加数据
 */

class BillListAddTask implements Runnable {

    final BillListHandler owner;
    final BillTeacherListBean bean;

    BillListAddTask(BillListHandler owner, BillTeacherListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {

        // A null bean or a non-zero code changes nothing, not even the display.
        if (bean != null && bean.code == 0) {
            owner.owner.totalCount = bean.total;
            if (bean.list != null && bean.list.size() > 0) {
                owner.owner.billList.addAll(bean.list);
            }

            owner.owner.updateBills(owner.owner.billList, true);
        }
    }
}
