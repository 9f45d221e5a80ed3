package com.selvinia.gdnx.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理器: 把异常交给 CrashReportThread 上报并提示, 写入 crash 日志文件, 然后交回系统的处理器.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Created eagerly and shared; init must run before it handles anything.
	 */
	private static final CrashHandler INSTANCE = new CrashHandler();

	Context context;
	/** 上报时是否提示用户 */
	boolean showToast = true;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// Holding the application context keeps this process-wide singleton from pinning an
		// activity; the given context is the fallback.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// Saved before replacing it so each crash can still be handed to the previous handler.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		// Before init, or with no error, nothing is reported and the error goes straight to the
		// previous handler.
		if (context == null || error == null) {
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, error);
			}
			return;
		}
		// Runs the report on a new thread because this one is the thread that failed.
		new CrashReportThread(this, error).start();
		try {
			// Gives the report thread up to 3000 ms before the previous handler, which on Android
			// usually ends the process, takes over.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			// Restores the interrupt flag; the error is still passed on below.
			Thread.currentThread().interrupt();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, error);
		}
	}

	/** 记录异常信息 */
	void handleErrorMessage(String message) {
		AppLog.logWarnTagged("CrashHandler", "crash: " + message);
	}

	/** 把异常堆栈写入缓存目录的 crash 日志 */
	void reportCrash(Throwable error) {
		StringWriter text = new StringWriter();
		error.printStackTrace(new PrintWriter(text));
		// Names are precise to the second, so two crashes in the same second write to the same
		// file.
		String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA).format(new Date());
		File dir = new File(context.getCacheDir(), "crash");
		// If the directory is missing and can't be made, the stack trace goes nowhere.
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(new File(dir, "crash-" + time + ".log"));
			writer.write(text.toString());
		} catch (Exception e) {
			AppLog.logWarn("crash log: " + e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
