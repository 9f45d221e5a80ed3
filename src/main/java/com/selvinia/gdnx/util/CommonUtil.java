/*
 * Static display-size and logging helpers.
 */
package com.selvinia.gdnx.util;

import android.content.Context;

/**
 * 尺寸换算和长日志分段输出.
 */
public class CommonUtil {

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest: 10.3 dp at density 2.0 gives 20.6 +
		// 0.5 = 21.1, which becomes 21.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxToDp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** logcat 一行有长度限制, 长文本按 chunk 个字符一段输出 */
	public static void logChunked(String text, int chunk) {
		if (text == null) {
			return;
		}
		// Text of 2500 chars with chunk 1000 logs 0–1000, 1000–2000 and 2000–2500 as three
		// warnings.
		for (int i = 0; i < text.length(); i += chunk) {
			AppLog.logWarn(text.substring(i, Math.min(text.length(), i + chunk)));
		}
	}
}
