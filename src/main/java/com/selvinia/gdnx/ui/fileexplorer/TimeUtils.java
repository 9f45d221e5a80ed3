/*
 * Formats millisecond timestamps for display, using short Chinese relative phrases for recent
 * times and fixed date patterns otherwise. All three patterns are shared static SimpleDateFormat
 * instances and use the default locale and time zone.
 */
package com.selvinia.gdnx.ui.fileexplorer;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
	public static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
	
	public static String formatRelative(long ms){
		StringBuilder result = new StringBuilder();
		long curTime = System.currentTimeMillis();
		// A negative diff means the timestamp is in the future, and it is shown in the month-day
		// format.
		long diff = curTime - ms;
		long MIN = 1000 * 60;
		long HOUR = MIN * 60;
		long DAY = HOUR * 24;
		// A month is fixed at 30 days. For example, 90 minutes ago gives 90 / 60 = 1 and "1小时前",
		// while 45 days ago is past MONTH and falls back to "MM-dd HH:mm", which has no year.
		long MONTH = DAY * 30;
		try {
			if (diff < 0) {
				result.append(monthDayTimeFormat.format(new Date(ms)));
			} else if (diff < MIN) {
				// yield 'just now'
				result.append("刚刚");
			} else {
				if (diff < HOUR) {
					result.append(diff / MIN);
					result.append("分钟前");
				} else {
					if (diff < DAY) {
						result.append(diff / HOUR);
						result.append("小时前");
					} else {
						if (diff < MONTH) {
							result.append(diff / DAY);
							result.append("天前");
						} else {
							result.append(monthDayTimeFormat.format(new Date(ms)));
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("TimeUtils", e.toString());
			// Any exception while formatting yields an empty string instead of a partial result.
			return "";
		}
		return result.toString();
	}

	public static String formatFullDate(long ms) {
		return fullDateFormat.format(new Date(ms));
	}
	
	public static String formatTimeIfOld(long ms){
		StringBuilder result = new StringBuilder();
		long curTime = System.currentTimeMillis();
		// Math.abs makes past and future times treated alike.
		long diff = Math.abs(curTime -ms);
		long MIN = 1000 * 60;
		long HOUR = MIN * 60;
		long DAY = HOUR * 24;
		// Within 5 minutes the result is an empty string; beyond that, under 24 hours shows only
		// "HH:mm", and anything older shows "MM-dd HH:mm".
		if (diff >= 5 * MIN) {
			try {
				// The limit is a rolling 24 hours, not a calendar day, so a time 23 hours ago
				// shows only the clock time even if it falls on the previous date.
				if (diff < DAY) {
					result.append(hourMinuteFormat.format(new Date(ms)));
				} else {
					result.append(monthDayTimeFormat.format(new Date(ms)));
				}
			} catch (Exception e) {
				Log.e("TimeUtils", e.toString());
				return "";
			}
		}
		return result.toString();
	}
}
