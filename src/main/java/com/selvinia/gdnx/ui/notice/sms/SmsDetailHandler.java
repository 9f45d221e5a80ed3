/*
 * Handles the network reply for one message's details. A timeout or failure sends message 1, which
 * hides the receivers block if no receivers are loaded. On status 1 with a positive total, the
 * receivers are written back into the bean as JSON and the identity and timing fields are copied
 * from the current smsBean. The row with that smsid is then updated, or inserted if missing, and
 * the bean becomes the screen's smsBean before SmsSubject observers are notified. The handler then
 * posts ReceiversRefreshTask.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.content.Context;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.SmsDetailRecBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.SmsSubject;
import com.selvinia.gdnx.util.AppUtil;

import java.util.List;

import org.litepal.LitePal;

class SmsDetailHandler extends QGHttpHandler<SmsDetailRecBean> {
	final ShortMessageDetail owner;

	SmsDetailHandler(ShortMessageDetail owner, Context context, boolean isdialog) {
		super(context, isdialog);
		this.owner = owner;
	}

	@Override
	public void onNetWorkTimeOut() {
		owner.mHandler.sendEmptyMessage(1);
	}

	@Override
	public void onNetWorkFailure() {
		owner.mHandler.sendEmptyMessage(1);
	}

	@Override
	public void onGetDataSuccess(SmsDetailRecBean t) {
		if (t.status == 1) {
			SmsBean sb = t.item;
			if (sb != null && sb.getTotal_num() > 0) {
				owner.receivers = sb.getReceiver();
				if (owner.receivers != null && owner.receivers.size() > 0) {
					String receivers = AppUtil
							.toSmsReceiversJson(owner.receivers);
					if (!TextUtils.isEmpty(receivers)) {
						sb.setReceivers(receivers);
					}
				}
				sb.setSmsid(sb.sqsid);
				sb.setReceivetime(owner.smsBean.getReceivetime());
				// The local smsid is set last, so it overrides sqsid and matches the where clause
				// used below for lookup and update.
				sb.setSmsid(owner.smsBean.getSmsid());
				sb.setIsread(1);
				sb.setSender(owner.smsBean.getSender());
				sb.setSendtime(owner.smsBean.getSendtime());
				List<SmsBean> list = LitePal
						.where("smsid= ?", owner.smsBean.getSmsid())
						.find(SmsBean.class);
				if (list != null && list.size() > 0) {
					sb.updateAll("smsid = ?", owner.smsBean.getSmsid());
				} else {
					sb.save();
				}
				owner.smsBean = sb;
				SmsSubject.getInstance().notifySmsReceived(owner.smsBean);
			}
		}
		owner.mHandler.post(new ReceiversRefreshTask(this));
	}

}
