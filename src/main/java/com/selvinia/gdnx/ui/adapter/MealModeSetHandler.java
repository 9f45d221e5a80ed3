/*
 * Handles the reply to a request that sets a contact's meal_type to 40. On status 1 the contact is
 * updated and put back into the owner's contacts at the stored position. An AttendSet record of
 * type 40 for this contact and the owner's objectId is then saved locally. Other statuses toast
 * the server message after the contact's name, or a fixed text when none came, and network errors
 * also toast.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.AttendSet;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class MealModeSetHandler extends QGHttpHandler<StatusBean> {
    final ContactAttendAdapter owner;
    final Contactinfo contact;
    final int position;

    MealModeSetHandler(ContactAttendAdapter owner, Context context, boolean isFirst, Contactinfo contact, int pos) {
        super(context, isFirst);
        this.owner = owner;
        this.contact = contact;
        this.position = pos;
    }

    @Override
    public void onGetDataSuccess(StatusBean bean) {
        if (bean != null && bean.status == 1) {
            contact.meal_type = 40;
            owner.contacts.set(position, contact);
            AttendSet record=new AttendSet();
            record.setType(40);
            // Both ccid and objectId must be decimal integer strings: Integer.parseInt throws
            // NumberFormatException on a value such as "12a". By this point meal_type is already
            // 40 in memory.
            record.setCcid(Integer.parseInt(contact.getCcid()));
            record.setOid(Integer.parseInt(owner.objectId));
            DatabaseUtil.saveOrUpdateAttend(record);
        } else if (bean != null && !StringUtil.isEmpty(bean.message)) {
            ToastUtil.showToast(owner.context, contact.getName() + bean.message);
        } else {
            ToastUtil.showToast(owner.context, "未能成功设置" + contact.getName() + "的用餐模式为回民模式");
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
