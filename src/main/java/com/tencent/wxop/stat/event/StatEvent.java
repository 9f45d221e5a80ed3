/*
 * Base for statistics events. The constructor captures creation time in seconds, session index,
 * app key, channel, app version, user info and a report index. Subclasses supply getEventType and
 * fillContent. toJsonString builds a JSONObject through fillCommonFields, which writes the shared
 * keys and then calls fillContent for the event's own keys. Any exception is swallowed, so callers
 * get false or a partly filled result instead of a throw.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.a.a.a.a.h_2;
import com.tencent.wxop.stat.StatConfig;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.event.f_2;
import com.tencent.wxop.stat.au;
import com.tencent.wxop.stat.common.k;
import com.tencent.wxop.stat.common.q;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatEvent {

	/**
	 * Static and shared by every event; once a value passes the h_2.c check in the constructor, it
	 * is no longer reloaded.
	 */
	protected static String localMid = null;
	
	protected Context context;
	protected long timestamp;
	protected int sessionIndex;
	protected int reportIndex;
	protected String appKey = null;
	protected com.tencent.wxop.stat.common.a_2 userInfo = null;
	protected String customUserId = null;
	protected String installChannel = null;
	protected String appVersion = null;
	protected boolean important = false;
	private StatSpecifyReportedInfo reportInfo = null;
	
	
	StatEvent(Context context, int sessionIndex , StatSpecifyReportedInfo reportInfo) {
		this.context = context;
		// Seconds, not milliseconds, and fixed at construction, so "ts" shows when the event was
		// created, not when it was sent.
		this.timestamp = System.currentTimeMillis() / 1000L;
		this.sessionIndex = sessionIndex;
		//取渠道号
		this.installChannel = StatConfig.getInstallChannel(context);
		//取客户应用版本号
		this.appVersion = k.j(context);
		this.appKey = StatConfig.getAppKey(context);
		// 传入的上报信息可覆盖appkey，installChannel，appVersion
		if(null != reportInfo) {
			this.reportInfo = reportInfo;
			
			if (k.c(reportInfo.getAppKey())) {
				this.appKey = reportInfo.getAppKey();
			}
			
			if (k.c(reportInfo.getInstallChannel())) {
				this.installChannel = reportInfo.getInstallChannel();
			}
			
			if (k.c(reportInfo.getVersion())) {
				this.appVersion = reportInfo.getVersion();
			}
			
			this.important = reportInfo.isImportant();
		}
		this.customUserId = StatConfig.getCustomUserId(context);
		this.userInfo = au.a(context).b(context);
		
		// getEventType is a virtual call made during construction, so subclass overrides must not
		// read their own fields. NETWORK_DETECTOR events get the negated NETWORK_DETECTOR.a()
		// instead of the k.s counter.
		this.reportIndex = getEventType() != f_2.NETWORK_DETECTOR ? k
				.s(context).intValue() : -f_2.NETWORK_DETECTOR.a();
		
		// When the cached value fails h_2.c, it is reloaded from StatConfig; if k.c rejects that
		// too, "0" is stored.
		if (!h_2.c(localMid)) {
			if (k.c(localMid = StatConfig.getLocalMidOnly(context))) {
				return;
			}
			localMid = "0";
		}

	}

	public abstract f_2 getEventType();

	public abstract boolean fillContent(JSONObject json) throws JSONException;

	/**
	 * Common keys go in first, then fillContent adds the event's own. Any Throwable, including one
	 * from fillContent, returns false with whatever keys were already written.
	 */
	public boolean fillCommonFields(JSONObject json) {

		try {
			q.a(json, "ky", this.appKey);

			// 事件类型
			json.put("et", getEventType().a());

			if (this.userInfo != null) {
				json.put("ui", this.userInfo.b());
				q.a(json, "mc", this.userInfo.c());

				int ut = this.userInfo.d();
				json.put("ut", ut);

				// "ia" is written only for ut 0 when k.w returns 1.
				if ((ut == 0) && (k.w(this.context) == 1)) {
					json.put("ia", 1);
				}
			}

			q.a(json, "cui", this.customUserId);

			// SESSION_ENV events leave out "av" and "ch".
			if (getEventType() != f_2.SESSION_ENV) {
				q.a(json, "av", this.appVersion);
				q.a(json, "ch", this.installChannel);
			}
			if(important)
				json.put("impt", 1);
			// 全局的localMid
			q.a(json, "mid", localMid);

			// 事件发生的序号
			json.put("idx", this.reportIndex);

			json.put("si", this.sessionIndex);
			json.put("ts", this.timestamp);
			json.put("dts", k.a(this.context, false));
			// 具体事件的 json内容
			return fillContent(json);
		} catch (Throwable t) {
		}
		return false;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public StatSpecifyReportedInfo getReportInfo() {
		return this.reportInfo;
	}
	
	public Context getContext() {
		return this.context;
	}
	
	public boolean isImportant() {
		return this.important;
	}

	public String toJsonString() {
		try {
			JSONObject localJSONObject = new JSONObject();

			// The result of fillCommonFields is not checked, so a failed fill still returns the
			// keys written before the failure.
			fillCommonFields(localJSONObject);

			return localJSONObject.toString();
		} catch (Throwable t) {
		}
		return "";
	}
}
