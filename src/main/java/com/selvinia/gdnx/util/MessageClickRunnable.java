/*
 * Runs on the handler thread for a custom push message: logs the message as JSON, reports it to
 * Umeng as clicked and shows its custom text in a long toast.
 */
package com.selvinia.gdnx.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class MessageClickRunnable implements Runnable {
		final CustomMessageHandler handler;
		final UMessage message;
		final Context context;

		MessageClickRunnable(CustomMessageHandler customMessageHandler, UMessage msg,
				Context context) {
			this.handler = customMessageHandler;
			this.message = msg;
			this.context = context;
		}

		@Override
		public void run() {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			Log.i("xwg", "umeng msg:" + gson.toJson(message));
			// The flag is always true here, so every message is reported as a click.
			boolean isClickOrDismissed = true;
			if (isClickOrDismissed) {
				// 自定义消息的点击统计
				UTrack.getInstance(context).trackMsgClick(message);
			} else {
				// 自定义消息的忽略统计
				UTrack.getInstance(context).trackMsgDismissed(message);
			}
			// message.custom is the text of the custom payload; it is shown as it was received.
			Toast.makeText(context, message.custom, Toast.LENGTH_LONG).show();
		}
	}
