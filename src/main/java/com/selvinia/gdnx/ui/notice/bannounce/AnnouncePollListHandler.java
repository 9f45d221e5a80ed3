/*
 * Routes messages for the poll list screen to its activity. Codes 9999 and 10000 refresh the list,
 * and 10004 starts member sync. Code 10005 posts a batch of member ids carried in a ContactHolder,
 * and 10006 shows a network failure toast. Any exception thrown while handling is caught and
 * printed rather than propagated.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

class AnnouncePollListHandler extends WeakRefHandler {
	final AnnouncePollListActivity activity;
	
	AnnouncePollListHandler(AnnouncePollListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try{
			switch (msg.what) {
				case 9999:
				case 10000:
					activity.refreshPollList();
					break;
				
				case 10004:
					activity.startMemberSync();
					break;
				
				case 10005:
					// A batch is posted only while some members are still unresolved; a null
					// holder, a zero or negative count, or an empty id string drops the message.
					if(activity.pendingCcids == null || activity.pendingCcids.size() <= 0) return;
					ContactHolder holder = (ContactHolder) msg.obj;
					if(holder == null) return;
					int contactNumber = holder.contactNumber;
					String ccids = holder.strCcids;
					if(contactNumber <= 0 || StringUtil.isEmpty(ccids)) return;
					AppUtil.postMembers(activity, contactNumber, ccids, activity.group, false);
					break;
					
				case 10006:
					ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
					break;
					
				default:
					break;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
