/*
 * Receives Umeng push messages and parses the body extra into a UMessage, then logs its fields.
 * When the message carries extras it maps them onto an UmengPushExtraBean and updates the count
 * badge with the total unread chat count. It hands the bean and text to AppUtil.handlePushMessage
 * only while the app is not in the foreground.
 */
package com.selvinia.gdnx.service;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;
import com.selvinia.gdnx.bean.UmengPushExtraBean;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.ChatDataHelper;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UmengNotificationService extends UmengMessageService {

	private static final String TAG = UmengNotificationService.class.getName();

	@Override
	public void onMessage(Context context, Intent intent) {

		try {

			String message = intent.getStringExtra("body");
			UMessage msg = new UMessage(new JSONObject(message));

			AppLog.logWarnTagged(TAG, "message=" + message);
			AppLog.logWarnTagged(TAG, "custom=" + msg.custom);
			AppLog.logWarnTagged(TAG, "title=" + msg.title);
			AppLog.logWarnTagged(TAG, "text=" + msg.text);
			AppLog.logWarn("===umeng push==" + new Gson().toJson(msg));

			// A message without extras is only logged, with no badge update or handling.
			if (msg.extra != null && msg.extra.size() > 0) {
				Iterator<Map.Entry<String, String>> iterator = msg.extra.entrySet().iterator();

				UmengPushExtraBean pushExtraBean = new UmengPushExtraBean();
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator.next();
					System.out.println("Key: " + entry.getKey() + " Value: " + entry.getValue());

					// Keys are matched by substring in this order and the first match wins, so a
					// key such as sid_oid fills sid only. If several keys match one field, the
					// last one iterated overwrites it, and keys that match none are ignored.
					if (entry.getKey().contains("sid")) {
						pushExtraBean.sid = entry.getValue();
					} else if (entry.getKey().contains("orgname")) {
						pushExtraBean.orgname = entry.getValue();
					} else if (entry.getKey().contains("ccid")) {
						pushExtraBean.ccid = entry.getValue();
					} else if (entry.getKey().contains("oid")) {
						pushExtraBean.oid = entry.getValue();
					} else if (entry.getKey().contains("type")) {
						pushExtraBean.type = entry.getValue();
					} else if (entry.getKey().contains("realname")) {
						pushExtraBean.realname = entry.getValue();
					}
				}

				int totalUnReadCount = ChatDataHelper.getAllUnreadCount(getApplicationContext());
				AppUtil.setCountBadge(context, totalUnReadCount);

				if (!ToastUtil.isAppInForeground(getApplicationContext())) {
					AppUtil.handlePushMessage(context, pushExtraBean, msg.text);
				}
			}

		} catch (Exception e) {

			// Any failure, including a missing body or invalid JSON, lands here and is logged by
			// its message only.
			AppLog.logWarnTagged(TAG, e.getMessage());
		}
	}
}
