/*
 * Reports a crash on a separate thread. It sends the throwable and a kill notice to MobclickAgent
 * and stops XwgService. It then hands the message to CrashHandler.handleErrorMessage and the
 * throwable to reportCrash, and shows a toast only when showToast is set.
 */
package com.selvinia.gdnx.util;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.selvinia.gdnx.service.XwgService;

/**
 * 应用程序崩溃时上报异常的后台线程
 *
 */
class CrashReportThread extends Thread {
	/** 崩溃处理器 */
	final CrashHandler crashHandler;
	/** 未捕获的异常 */
	final Throwable error;

	/**
	 * 构造崩溃报告线程
	 *
	 * @param crashHandler 崩溃处理器
	 * @param error 未捕获的异常
	 */
	CrashReportThread(CrashHandler crashHandler,
			Throwable error) {
		this.crashHandler = crashHandler;
		this.error = error;
	}

	/** 线程体 */
	@Override
	public void run() {
		// Toast.show needs a Looper on the calling thread, so one is prepared here, and loop() at
		// the end blocks this thread so the toast can be shown.
		Looper.prepare();
		
		MobclickAgent.reportError(crashHandler.context, error);
		MobclickAgent.onKillProcess(crashHandler.context);
		
		crashHandler.context.stopService(new Intent().setClass(crashHandler.context, XwgService.class));
		AppLog.logWarn("===error==" + error.getMessage());
		crashHandler.handleErrorMessage(error.getMessage());
		crashHandler.reportCrash(error);

		if (crashHandler.showToast) {
			Toast.makeText(crashHandler.context,
					"很抱歉,程序出现异常,即将退出.",
					Toast.LENGTH_LONG).show();
		}
		
		Looper.loop();
	}
}
