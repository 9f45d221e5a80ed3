/*
 * Receives contact detail responses and hands each successful payload to a new ContactSyncThread,
 * so saving runs off the callback; timeouts and failures are dropped.
 */
package com.selvinia.gdnx.service;

import android.content.Context;

import com.selvinia.gdnx.bean.ContactDetalBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class ContactDetailHandler extends QGHttpHandler<ContactDetalBean> {

     ContactDetailHandler(XwgService service, Context context) {
        super(context);
        this.service = service;
    }
    final XwgService service;

    public void onGetDataSuccess(ContactDetalBean data) {
        // 开子线程 保存联系人
        new ContactSyncThread(this, data).start();
    }

    @Override
    public void onNetWorkTimeOut() {

    }

    @Override
    public void onNetWorkFailure() {

    }

}
