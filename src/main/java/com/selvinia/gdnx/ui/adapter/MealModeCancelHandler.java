/*
 * Handles the reply to a request that cancels a contact's meal mode. On status 1 it sets the
 * contact's meal_type to 0 and writes the contact back into the owner's contacts at the stored
 * position. It then deletes that contact's stored attend records for the owner's objectId. A
 * failure status toasts the server message after the contact's name, or a fixed text when no
 * message came, and network errors also toast. The stored position must still index the same
 * contact when the reply arrives.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class MealModeCancelHandler extends QGHttpHandler<StatusBean> {
    final ContactAttendAdapter owner;
    final Contactinfo contact;
    final int position;

    MealModeCancelHandler(ContactAttendAdapter owner, Context context, boolean isFirst, Contactinfo contact, int pos) {
        super(context, isFirst);
        this.owner = owner;
        this.contact = contact;
        this.position = pos;
    }

    @Override
    public void onGetDataSuccess(StatusBean bean) {
        if (bean != null && bean.status == 1) {
            contact.meal_type = 0;
            owner.contacts.set(position, contact);
            DatabaseUtil.deleteCompainWorkAttends(contact.getCcid(), owner.objectId);
        } else if (bean != null && !StringUtil.isEmpty(bean.message)) {
            ToastUtil.showToast(owner.context, contact.getName() + bean.message);
        } else {
            ToastUtil.showToast(owner.context, "未能成功取消" + contact.getName() + "回民用餐模式");
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(owner.context, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(owner.context, "网络连接超时，请重试");
    }

}
