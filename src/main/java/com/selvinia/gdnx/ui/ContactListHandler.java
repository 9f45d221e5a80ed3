/*
 * Turns a contact-list HTTP reply into a 100013 message on the activity's baseHandler, which then
 * has AppUtil.sendMembers fetch those members. Timeouts and failures are ignored.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.bean.sql.Contactlist;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;

import org.json.JSONArray;

class ContactListHandler extends QGHttpHandler<Contactlist> {

    final BaseActivity activity;

    ContactListHandler(BaseActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(Contactlist data) {
        if (data != null) {
            if (data.ccid != null && data.ccid.size() > 0) {
                Message msg = new Message();
                // The user's own ccid is appended to the received list itself before it is
                // serialized, so three ids from the server give contactNumber 4. A null or empty
                // list sends nothing.
                data.ccid.add(AppUtil.getCcid(activity.getApplicationContext()));
                JSONArray jsonArray = new JSONArray(data.ccid);
                ContactHolder holder = new ContactHolder();
                holder.contactNumber = jsonArray.length();
                holder.strCcids = jsonArray.toString();
                msg.obj = holder;
                msg.what = 100013;
                activity.baseHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onNetWorkTimeOut() {
    }

    @Override
    public void onNetWorkFailure() {
    }
}
