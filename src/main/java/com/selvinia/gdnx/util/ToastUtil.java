/*
 * Static helpers for Android screens: toasts through one shared Toast, dp and pixel conversion
 * from display density, the soft keyboard through InputMethodManager, package, device and network
 * queries, notification sound and vibration, thumbnail URLs and download speed text, and a
 * blocking HTTP download to a file. Shared state is the static toast field, the private
 * preferences file named by STATE_PREFS, and XwgcApplication's instance, read for screen size and
 * the update package path. Many public methods are aliases that delegate to one implementation, so
 * a change there reaches every alias.
 */
package com.selvinia.gdnx.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvinia.gdnx.util.cache.XwgcApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 通用工具: 提示, 尺寸换算, 软键盘, 设备与应用信息, 声音状态, 七牛图片地址.
 */
public class ToastUtil {

	private static final String STATE_PREFS = "xwgc_audio_state";
	/**
	 * The toast last shown by showToastWithDuration; it is cancelled before the next one is made,
	 * so those calls show one at a time. The positioned showToast does not use it and can overlap
	 * them.
	 */
	private static Toast toast;

	// ---------------- 提示 ----------------

	public static void show(Context context, String text) {
		showToastWithDuration(context, text, Toast.LENGTH_SHORT);
	}

	/** 提示显示在屏幕的 y 坐标处 */
	public static void show(Context context, String text, int y) {
		showToast(context, text, y);
	}

	public static void showToast(Context context, String text) {
		showToastWithDuration(context, text, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, int resId) {
		// Context must be non-null here, because getString runs before the null check in
		// showToastWithDuration.
		showToastWithDuration(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	/** 提示显示在屏幕的 y 坐标处 (出错的输入框旁) */
	public static void showToast(Context context, String text, int y) {
		if (context == null || text == null) {
			return;
		}
		// Uses the application context, so the toast keeps no reference to the passed activity; y
		// is the offset from the top, centred horizontally.
		Toast t = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		t.setGravity(android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL, 0, y);
		t.show();
	}

	/** 同一时刻只显示一条提示; duration 不是 LENGTH_LONG 时按短提示 */
	public static synchronized void showToastWithDuration(Context context, String text, int duration) {
		if (context == null || text == null) {
			return;
		}
		// Any duration other than LENGTH_LONG, including a millisecond count such as 5000, becomes
		// LENGTH_SHORT.
		int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context.getApplicationContext(), text, length);
		toast.show();
	}

	// ---------------- 尺寸 ----------------

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int px2dip(Context context, float px) {
		// Same rounding the other way: 5px at density 1.5 gives 3.33 + 0.5, cast to 3.
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxToDp(Context context, float px) {
		return px2dip(context, px);
	}

	public static int px2dp(Context context, float px) {
		return px2dip(context, px);
	}

	public static float pxToDip(Context context, float px) {
		// Unlike px2dip, returns the unrounded quotient.
		return px / context.getResources().getDisplayMetrics().density;
	}

	/** 屏幕宽高 (像素) */
	public static int[] getScreenSize() {
		XwgcApplication app = XwgcApplication.getInstance();
		// The application's size is used only once onCreate has stored a positive width; before
		// that, the system display metrics are read.
		if (app != null && app.screenWidth > 0) {
			return new int[] {app.screenWidth, app.screenHeight};
		}
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return new int[] {dm.widthPixels, dm.heightPixels};
	}

	public static int getStatusBarHeight(Context context) {
		// Looks up the platform's own dimen; when it is not found (id 0), 24dp converted with this
		// context's metrics is returned.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			return context.getResources().getDimensionPixelSize(id);
		}
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
				context.getResources().getDisplayMetrics());
	}

	/** 让列表按 count 行的高度完全展开 (放在滚动视图里时) */
	public static void setListViewHeight(ListView listView, int count) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int total = 0;
		// A count above the adapter size is clamped to it; zero or negative counts give height 0.
		int n = Math.min(count, adapter.getCount());
		for (int i = 0; i < n; i++) {
			// Each row is built fresh, with no convertView, and measured unconstrained to get its
			// natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			total += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit between rows only: 3 rows of 40px with a 2px divider give 120 + 2 * 2 =
		// 124.
		params.height = total + listView.getDividerHeight() * Math.max(0, n - 1);
		listView.setLayoutParams(params);
	}

	// ---------------- 布局模式 ----------------

	/** 平板 (最小宽度 600dp 以上) 的布局 */
	public static boolean isTabletLayout() {
		// Reads the system configuration rather than a context's, so it needs no context.
		Configuration c = Resources.getSystem().getConfiguration();
		return c.smallestScreenWidthDp >= 600;
	}

	/** 手机上主界面用底部标签, 平板上用顶部指示条 */
	public static boolean isBottomTabMode() {
		return !isTabletLayout();
	}

	/** 平板上传输页只显示一个分页 */
	public static boolean isSingleFragmentMode() {
		return isTabletLayout();
	}

	/** 系统低于 4.0 时视频无法播放 */
	public static boolean isSystemVersionTooLow() {
		return Build.VERSION.SDK_INT < 14;
	}

	/** 系统低于 4.0 时无法录制小视频 */
	public static boolean isUnsupportedDevice() {
		return Build.VERSION.SDK_INT < 14;
	}

	// ---------------- 软键盘 ----------------

	private static InputMethodManager imm(View view) {
		return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static void hideKeyboard(View view) {
		if (view != null) {
			imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void hideSoftInput(View view) {
		hideKeyboard(view);
	}

	public static void showSoftInput(View view) {
		if (view != null) {
			view.requestFocus();
			imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void showKeyboard(View view) {
		showSoftInput(view);
	}

	public static void toggleSoftInput(View view) {
		if (view != null) {
			view.requestFocus();
			imm(view).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/** 软键盘占去的高度: 窗口高度减去可见区域 (不含状态栏) */
	public static int getSoftInputHeight(Activity activity) {
		View root = activity.getWindow().getDecorView();
		Rect visible = new Rect();
		root.getWindowVisibleDisplayFrame(visible);
		// The covered height is the root view height minus the visible frame's bottom: 1920 - 1200
		// = 720. Negative results are clamped to 0.
		int height = root.getRootView().getHeight() - visible.bottom;
		return Math.max(0, height);
	}

	/** 可见区域比窗口矮出 1/4 以上时认为软键盘在显示 */
	public static boolean isSoftInputShown(Activity activity) {
		View root = activity.getWindow().getDecorView();
		int total = root.getRootView().getHeight();
		// With a root height of 1920 the threshold is 480, so 720 counts as shown. A window not
		// yet laid out has height 0 and gives false.
		return total > 0 && getSoftInputHeight(activity) > total / 4;
	}

	public static boolean isKeyboardShown(Activity activity) {
		return isSoftInputShown(activity);
	}

	public static boolean isSoftKeyboardShown(Activity activity) {
		return isSoftInputShown(activity);
	}

	public static boolean isKeyboardVisible(Activity activity) {
		return isSoftInputShown(activity);
	}

	// ---------------- 文字 ----------------

	/** 长度: 汉字等非 ASCII 字符算 2 个 */
	public static int getLength(String text) {
		if (text == null) {
			return 0;
		}
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			// Counts UTF-16 chars, so "ab中" is 1 + 1 + 2 = 4, and a character stored as a
			// surrogate pair counts 4.
			length += text.charAt(i) < 0x80 ? 1 : 2;
		}
		return length;
	}

	public static int getByteLength(String text) {
		return getLength(text);
	}

	public static void setContentText(Context context, TextView view, String text) {
		view.setText(text == null ? "" : text);
	}

	public static void setMessageText(Context context, TextView view, String text) {
		setContentText(context, view, text);
	}

	// ---------------- 设备与应用 ----------------

	public static String getAppVersion(Context context) {
		PackageInfo info = packageInfo(context);
		// A failed package lookup yields an empty name here and version code 0 below.
		return info == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 本机标识 (ANDROID_ID) */
	public static String getDeviceToken(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A missing id becomes "", so callers never receive null.
		return id == null ? "" : id;
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// True only for an active network that is connected and of the Wi-Fi type.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 能否打开个人空间 (有应用接 space:// 地址) */
	public static boolean isSpaceAppInstalled(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("space://user:8888/userinfo"));
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/** 本应用的进程是否在前台 */
	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo p : processes) {
			// Only the process whose name equals the package name decides; other processes of the
			// app, with suffixed names, are ignored.
			if (p.processName.equals(context.getPackageName())) {
				return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	public static boolean isForeground(Context context) {
		return isAppInForeground(context);
	}

	public static boolean isAppForeground(Context context) {
		return isAppInForeground(context);
	}

	public static boolean isAppOnTop(Context context) {
		return isAppInForeground(context);
	}

	/** 通知权限是否打开 */
	public static boolean isPermissionGranted(Context context) {
		// Asks NotificationManagerCompat whether notifications are enabled for this app.
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}

	/** 打开本应用的通知设置 */
	public static void openNotificationSettings(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}

	/** 允许安装之后安装已下载的更新包 (路径在 XwgcApplication.apkPath) */
	public static void onInstallPermissionGranted(Context context) {
		XwgcApplication app = XwgcApplication.getInstance();
		// Nothing happens when no path is stored or the file is gone; NEW_TASK lets a non-activity
		// context start the installer.
		if (app == null || TextUtils.isEmpty(app.apkPath)) {
			return;
		}
		File apk = new File(app.apkPath);
		if (!apk.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/** content:// 或 file:// 地址对应的本地路径 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file URI, or one with no scheme, is already a path; other URIs are looked up through
		// the content resolver's DATA column.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA},
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			// Query failures are logged, not thrown; the method then falls back to the URI's own
			// path.
			AppLog.logWarn("getPathFromUri: " + e);
		} finally {
			// The cursor is closed in every case, including the early return of a found row.
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached when the query returned no row or failed; for a content URI this is the URI
		// path, not a file path.
		return uri.getPath();
	}

	// ---------------- 声音状态 ----------------

	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			// Vibrates once for 300 milliseconds; nothing happens when the service is unavailable.
			vibrator.vibrate(300);
		}
	}

	/** 新消息提醒: 振动 */
	public static void setVibrateOnly(Context context) {
		vibrate(context);
	}

	/** 新消息提醒: 为 true 时播放系统通知音 */
	public static void setSoundEnabled(Context context, boolean play) {
		// False returns at once; nothing is stored, unlike the audio flags below.
		if (!play) {
			return;
		}
		android.media.Ringtone ringtone = android.media.RingtoneManager.getRingtone(context.getApplicationContext(),
				android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION));
		if (ringtone != null) {
			ringtone.play();
		}
	}

	private static void putState(Context context, String key, boolean value) {
		// apply writes in the background; getState returns false for a key that was never written.
		context.getSharedPreferences(STATE_PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}

	private static boolean getState(Context context, String key) {
		return context.getSharedPreferences(STATE_PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setVoiceEnabled(Context context, boolean enabled) {
		putState(context, "voice_enabled", enabled);
	}

	public static void setRecordingState(Context context, boolean recording) {
		putState(context, "recording", recording);
	}

	public static void setAudioPlaying(Context context, boolean playing) {
		putState(context, "audio_playing", playing);
	}

	public static void setVoicePlaying(Context context, boolean playing) {
		putState(context, "voice_playing", playing);
	}

	public static void setActive(Context context, boolean active) {
		putState(context, "active", active);
	}

	/** 外放 (true) 或听筒播放 */
	public static void setAudioMode(Context context, boolean speaker) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am == null) {
			return;
		}
		// Speaker uses MODE_NORMAL with the speakerphone on; earpiece uses MODE_IN_COMMUNICATION
		// with it off. The choice is then stored under "speaker".
		am.setMode(speaker ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
		am.setSpeakerphoneOn(speaker);
		putState(context, "speaker", speaker);
	}

	// ---------------- 七牛图片 ----------------

	/**
	 * 七牛 imageView2 缩略图地址: mode 0-5, 宽/高小于等于 0 时不限; interlace 为 true 时渐进显示.
	 */
	public static String buildQiniuImageUrl(String url, int mode, int width, int height, boolean interlace) {
		// Empty URLs and those already holding imageView2 are returned unchanged, so parameters
		// are never appended twice.
		if (TextUtils.isEmpty(url) || url.contains("imageView2")) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// Joins with '&' when a query exists: "a.jpg", mode 1, width 200, height 0 and interlace
		// give "a.jpg?imageView2/1/w/200/interlace/1".
		sb.append(url.contains("?") ? '&' : '?').append("imageView2/").append(mode);
		if (width > 0) {
			sb.append("/w/").append(width);
		}
		if (height > 0) {
			sb.append("/h/").append(height);
		}
		if (interlace) {
			sb.append("/interlace/1");
		}
		return sb.toString();
	}

	public static String buildImageViewUrl(String url, int mode, int width, int height, boolean interlace) {
		return buildQiniuImageUrl(url, mode, width, height, interlace);
	}

	/** 下载速度的显示: 进度每前进 percentDelta 个百分点对应的大小, 如 "1.2MB" */
	public static String formatSpeed(int percentDelta, long fileLength) {
		// Multiplies before dividing to keep precision: 10485760 bytes at 3 points give 314572
		// bytes, printed "307.2KB"; a negative delta is clamped to "0B".
		long bytes = fileLength * Math.max(0, percentDelta) / 100;
		if (bytes >= 1024 * 1024) {
			// Locale.ROOT keeps '.' as the decimal mark whatever the device locale.
			return String.format(java.util.Locale.ROOT, "%.1fMB", bytes / 1024f / 1024f);
		}
		if (bytes >= 1024) {
			return String.format(java.util.Locale.ROOT, "%.1fKB", bytes / 1024f);
		}
		return bytes + "B";
	}

	// ---------------- 下载 ----------------

	/** 把 url 的内容下载到文件 file; listener 非空时 (Runnable) 下载完成后执行 */
	public static void downloadToFile(String url, File file, Object listener) throws Exception {
		// Blocks on network and disk I/O, so it must run off the main thread; each connect and
		// read waits at most 30 seconds.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setInstanceFollowRedirects(true);
		// The target file is opened only after the response stream opens, so an error here leaves
		// no new file.
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
		// The listener runs only after the whole body is copied and only when it is a Runnable; an
		// exception skips it.
		if (listener instanceof Runnable) {
			((Runnable) listener).run();
		}
	}
}
