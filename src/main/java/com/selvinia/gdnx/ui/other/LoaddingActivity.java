/*
 * Runs the start-up splash screen. On first start it clears resource files and sends the user to
 * login at once. Otherwise it starts a five-step countdown in TimerService and asks the server for
 * an advertisement when a network is present. jumpNext is reached from a zero countdown broadcast,
 * from the skip button, or directly when offline; it picks the main or login screen and finishes.
 * A click on the advertisement opens AdDetailActivity instead, and the countdown stops on pause
 * and restarts from five on resume.
 */
package com.selvinia.gdnx.ui.other;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.AdvertisingBean;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.TimerService;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.MainActivity;
import com.selvinia.gdnx.ui.user.LoginActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.FileUtils;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import org.litepal.LitePal;

public class LoaddingActivity extends BaseActivity {
	boolean isFirstStart;
	ImageView adImage;
	Button skipButton;
	ProgressBar progressBar;
	com.nostra13.universalimageloader.core.DisplayImageOptions imageLoader;
	boolean timerRunning;
	boolean timerPaused;
	private Intent timerIntent;
	AdvertisingBean  advertising;

	@SuppressLint("InflateParams")
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.loadding, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the launch only brings an already running task to the front, this splash copy
		// closes before doing anything else.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
			finish();
			return;
		}
	}

	@Override
	protected void findViews() {
		adImage = (ImageView) findViewById(R.id.ivAd);
		skipButton = (Button) findViewById(R.id.btnSkip);
		progressBar = (ProgressBar) findViewById(R.id.skip_bar);
	}

	@Override
	protected void setListener()
	{
	}

	@Override
	protected void initData() {
		timerIntent = new Intent(this, TimerService.class);
		hideTitle();
		isFirstStart = shareUtil.getBoolean("isFirstStart", true);
		if (isFirstStart) {
			FileUtils.clearResourceFiles();
			// The flag is stored as false before leaving, so later starts take the countdown path.
			shareUtil.putBoolean2("isFirstStart", false);
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}else {
			loadAppData();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(timerRunning){
			stopTimer();
			timerPaused = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(timerPaused){
			timerPaused = false;
			startTimer();
		}
	}

	private void loadAppData(){
		startTimer();
		boolean isConnected = NetworkUtils.isConnected(getApplicationContext());
		if (isConnected) {
			try {
				imageLoader = ImageUtils.buildDefaultOptions();
				// The size is sent as width "x" height, for example "1080x1920".
				final String screenSize = app.screenWidth + "x" + app.screenHeight;
				// Errors building or sending the request are only printed; the countdown already
				// started still ends in jumpNext.
				GdnxHttpApi.getInstance().getAdvertise(getApplicationContext(), screenSize, new LoaddingAdHandler(this, getApplicationContext(), false));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			jumpNext();
		}
	}

	final void jumpNext() {
		try {
			boolean isLogin = SharePrefrenceUtil.getInstance(getApplicationContext()).getBoolean("isLogin", false);
			// The main screen needs both a saved login flag and a non-empty device id. Any
			// exception also lands on the main screen, and the activity finishes in every case.
			if (isLogin && !StringUtil.isEmpty(AppUtil.getUuid(getApplicationContext()))) {
				Clientuser userInfo = LitePal.findFirst(Clientuser.class);
				if (userInfo != null && !StringUtil.isEmpty(userInfo.getCcid())) {
					AppLog.logWarn("======ccid==="+userInfo.getCcid());
				}
				startActivity(new Intent(this, MainActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	public class TimerBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				int tcount = intent.getIntExtra("timer_count", 0);
				// A broadcast without the "timer_count" extra reads as 0 and also moves on.
				if (tcount == 0) {
					jumpNext();
				}
			} catch (Exception e) {
			}
		}
	}

	private TimerBroadcastReceiver timerReceiver;

	private void stopTimer(){
		timerRunning = false;
		stopService(timerIntent);
		unregisterTimerReceiver();
	}

	private void startTimer(){
		// Each start sends a fresh count of 5 and registers a new receiver, so a resumed splash
		// counts again from the beginning.
		startService(new Intent(timerIntent).putExtra("timer_count", 5));
		registerTimerReceiver();
	}

	private void registerTimerReceiver(){
		timerReceiver = new TimerBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter("xwgcc.timer.count");
		registerReceiver(timerReceiver, intentFilter);
		// timerRunning is raised only after registration, and onPause and onDestroy check it
		// before stopping.
		timerRunning = true;
	}

	private void unregisterTimerReceiver(){
		try {
			// Unregistering a receiver that is not registered throws, so the failure is only
			// printed.
			unregisterReceiver(timerReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLog.logInfoTagged("LoaddingActivity", "Ondestroy");
		try {
			if (timerRunning) {
				stopTimer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void skipOnClick(View v) {
		jumpNext();
	}
	/**
	 * Does nothing until advertising holds a bean with a non-empty click address. After that the
	 * ad page takes over routing, since this splash finishes.
	 */
	public void adOnClick(View view){
		if(advertising!=null&& !StringUtil.isEmpty(advertising.advclickurl) ){
			startActivity(new Intent(this, AdDetailActivity.class).putExtra("url", advertising.advclickurl));
			finish();
		}
	}
}
