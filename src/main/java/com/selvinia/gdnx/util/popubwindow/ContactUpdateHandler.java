/*
 * Handles the server reply to a contact gender change sent through QGHttpHandler. A status of 1
 * makes the owner save the new gender for the contact and shows a success toast. Any other status
 * shows a failure toast. A network failure or timeout shows its own toast.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class ContactUpdateHandler extends QGHttpHandler<StatusBean> {
    final PopupHelper owner;
    final Context context;
    final Contactinfo contact;
    final int type;

    ContactUpdateHandler(PopupHelper owner, Context httpContext, Context context, Contactinfo contact, int type) {
        super(httpContext);
        this.owner = owner;
        this.context = context;
        this.contact = contact;
        this.type = type;
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(context, context.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        // The local save runs only after the server confirms with status 1, so a rejected change
        // leaves the stored gender as it was.
        if (data.status == 1) {
            owner.saveGender(context, contact, type);
            ToastUtil.show(context, "修改成功");
        } else {
            ToastUtil.show(context, "修改失败");
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(context, "网络连接超时，请重试");
    }
}
