/*
 * Handles the bank-card list reply for the teacher bill list. A successful reply (code 0) is
 * scanned for the first card with a non-empty _id, and that id is stored as the bank customer id
 * in memory and in preferences. If no such card is found, or the reply fails, the activity falls
 * back to requestBillsWithContact. Network failure and timeout only show a toast.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankCardListResultBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：绑卡
 */

class BankCardListHandler extends QGHttpHandler<BankCardListResultBean> {

    final BillListTeacherActivity owner;

    BankCardListHandler(BillListTeacherActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onGetDataSuccess(BankCardListResultBean result) {
        // Stays false unless a usable card is found, and it alone decides whether the fallback
        // below runs.
        boolean isOpenBank = false;
        if (result.code == 0 && result.data != null) {
            // 获取数据
            List<BankCardResultBean> list = result.data.list;

            if (list != null && list.size() > 0) {

                // Only the first card with a non-empty _id is used. The break stops the scan, so
                // later cards are ignored even when they also carry ids.
                for (BankCardResultBean model : result.data.list) {
                    if (model != null && !StringUtil.isEmpty(model._id)) {
                        isOpenBank = true;
                        // The same id is written to bc_id, the application's bankCustomerId and the
                        // "cus_id" preference.
                        model.setBc_id(model._id);
                        XwgcApplication.getInstance().bankCustomerId = model._id;
                        SharePrefrenceUtil.getInstance(owner.getApplicationContext()).putString("cus_id", model.get_id());
                        break;
                    }
                }
            }
        }

        // Runs when the code is non-zero, when data or the list is null or empty, or when every
        // card is null or lacks an id.
        if (!isOpenBank) {
            owner.requestBillsWithContact();
        }


    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(owner.getApplicationContext(), owner.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(owner.getApplicationContext(),"网络连接超时，请重试");
    }
}
