package com.selvinia.gdnx.util.cache;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.selvinia.gdnx.bean.TokenBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.CrashHandler;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: holds the session's shared state (the fields below), the open activities,
 * and sets up the database, the image loader and the crash handler at start.
 */
public class XwgcApplication extends Application {

	private static XwgcApplication instance;

	/** The database file and its schema version (the last step of AppUtil.upgradeDatabase). */
	static final String DB_NAME = "xwgc.db";
	static final int DB_VERSION = 34;

	/** Screen size in pixels and the display's metrics, read at start. */
	public int screenWidth;
	public int screenHeight;
	public DisplayMetrics displayMetrics;

	/** The upload token for message files and when it was fetched. */
	public TokenBean token;
	public long startTime;
	/** The upload token for other files and when it was fetched. */
	public TokenBean pushToken;
	public long lastActiveTime;

	public boolean isForeground;
	public boolean isNetworkAvailable = true;
	public boolean isLogin;
	public boolean sessionActive;
	/** Set while a badge is shown (AppUtil clamps it to 0 or 1). */
	public int activityCount;
	/** The server's "seq" from the last status reply. */
	public int pageSize;
	public long lastCheckTime;

	public String bankCustomerId;
	public String schoolId;
	public String cusId;
	public String bankId;
	public String bankInOut;
	public String userId;
	public String user_id;
	public String phone;
	public String apkPath;
	public String businessCacheKey;
	public String businessCacheTag;
	public String businessCacheValue;

	/** Score lists handed between the score screens. */
	public List<Contactinfo> contacts;
	public List<Contactinfo> friendList;

	private final List<Activity> activities = new ArrayList<Activity>();
	private ExecutorService executor;

	public static XwgcApplication getInstance() {
		return instance;
	}

	/** The session's user fields live on the application itself. */
	public static XwgcApplication getUserInfo() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		executor = Executors.newCachedThreadPool();

		displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		LitePal.initialize(this);
		LitePal.use(DB_NAME, DB_VERSION);
		initImageLoader();
		CrashHandler.getInstance().init(this);
		AppLog.logWarn("app start " + screenWidth + "x" + screenHeight);
	}

	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/** Runs the task on the application's worker threads. */
	public void execute(Runnable task) {
		executor.execute(task);
	}

	public void addActivity(Activity activity) {
		synchronized (activities) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		synchronized (activities) {
			activities.remove(activity);
		}
	}
}
