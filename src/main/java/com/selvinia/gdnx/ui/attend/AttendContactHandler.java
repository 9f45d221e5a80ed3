/*
 * Dispatches message codes back to SetAttendContactActivity. Codes 9999 and 10000 refresh the
 * contact list, 10004 reloads contacts, 10005 posts members from a ContactHolder, and 10006 shows
 * a network-failure toast.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

class AttendContactHandler extends WeakRefHandler {

	final SetAttendContactActivity	activity;

	AttendContactHandler(SetAttendContactActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {

			case 9999:
			case 10000:
				activity.refreshContactList();
				break;

			case 10004:
				activity.loadContacts();
				break;

			case 10005:
				// Members are posted only when the activity already holds contact ids and the
				// holder has a positive count and a non-empty id string; otherwise the message is
				// dropped.
				if (activity.contactCcids != null && activity.contactCcids.size() > 0) {
					ContactHolder holder = (ContactHolder) msg.obj;
					if (holder != null) {

						int contactNum = holder.contactNumber;
						String ccids = holder.strCcids;

						if (contactNum > 0 && !StringUtil.isEmpty(ccids)) {
							AppUtil.postMembers(activity, contactNum, ccids, activity.group,false);
						}
					}
				}
				break;
			case 10006:
				ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
				break;
			}
		} catch (Exception e) {
			// Any exception while handling a message is printed and swallowed, so it does not
			// escape the handler.
			e.printStackTrace();
		}

	}

}
