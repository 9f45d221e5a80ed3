/*
 * Updates BillTeacherPayStatusActivity's views according to message codes. Codes 0 and 4 hide the
 * tip text, show the status layout and load msg.obj into the adapter as a list. Code 0 also
 * broadcasts ACTION_UPDATE_SUBMIT_NUM and calls e on refreshListView. Codes 1 to 3 are sent by
 * PayStatusResultHandler with a String in obj.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.selvinia.gdnx.bean.BillPayStatusBean;
import com.selvinia.gdnx.ui.compaign.CompaignDetail;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：查询支付状态的回调处理
 */

class PayStatusHandler extends WeakRefHandler {

    final BillTeacherPayStatusActivity owner;

    PayStatusHandler(BillTeacherPayStatusActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes outside 0 to 4 match no case and are ignored.
        switch (msg.what) {
            case 0:
                owner.sendBroadcast(new Intent().setAction(CompaignDetail.ACTION_UPDATE_SUBMIT_NUM));
                owner.tipText.setVisibility(View.GONE);
                owner.submitStateLayout.setVisibility(View.VISIBLE);
                owner.refreshListView.e();
                // msg.obj must hold a List of BillPayStatusBean. The cast checks only the List
                // type, not its elements.
                List<BillPayStatusBean> list = (List<BillPayStatusBean>) msg.obj;
                owner.payStatusAdapter.setPayStatusList(list);
                break;
            case 4:
                owner.tipText.setVisibility(View.GONE);
                owner.submitStateLayout.setVisibility(View.VISIBLE);
                list = (List<BillPayStatusBean>) msg.obj;
                owner.payStatusAdapter.setPayStatusList(list);
                break;
            case 1:
            case 2:
            case 3:
                // The text is replaced only while the tip is visible and the message is non-empty.
                // Once a list has hidden the tip, later errors no longer overwrite anything.
                if (owner.tipText.getVisibility() == View.VISIBLE) {
                    String desc = (String) msg.obj;
                    if (!TextUtils.isEmpty(desc))
                        owner.tipText.setText(desc);
                }

                // e is called only while refreshListView is visible.
                if (owner.refreshListView.getVisibility() == View.VISIBLE) {
                    owner.refreshListView.e();
                }
                break;
        }
    }
}
