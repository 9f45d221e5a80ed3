/*
 * Runs two countdowns. A one-second Timer driven by CountdownTask broadcasts the timer_count value
 * from the start intent as it falls. Per-order pay timers kept in payTimers are advanced through
 * TimerMessageHandler, which calls tickPayTimer back on each message.
 */
package com.selvinia.gdnx.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.selvinia.gdnx.bean.PayTimerBean;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimerService extends Service {
	/**
	 * Set by onCreate, or by getInstance creating a service with new when none exists yet.
	 */
	public static TimerService instance;
	int countdown;
	Timer timer;
	TimerTask timerTask;

	public static final int MSG_TIMER_TICK = 100001;

	private Map<String, PayTimerBean> payTimers = new HashMap<String, PayTimerBean>();

	private WeakRefHandler handler;

	public TimerService() {

		// The handler is built in the constructor, with the service itself as its context.
		this.handler = new TimerMessageHandler(this, this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static TimerService getInstance() {
		if (instance == null) {
			instance = new TimerService();
		}
		return instance;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent starts no timer, and a missing timer_count extra starts at 0, which
		// broadcasts 0 once before stopping.
		if (intent != null) {
			countdown = intent.getIntExtra("timer_count", 0);

			startTimer();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		stopTimer();

	}

	public void startTimer() {

		// Cancelling any earlier Timer first keeps a second start from running two tick loops.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timerTask = new CountdownTask(this);
		timer.schedule(timerTask, 0, 1000);
	}

	protected void sendCountBroadcast() {
		Intent intent = new Intent("xwgcc.timer.count");

		intent.putExtra("timer_count", countdown);

		sendBroadcast(intent);
	}

	public void stopTimer() {

		countdown = 0;

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public boolean bindService(Intent intent, ServiceConnection conn, int i) {

		return super.bindService(intent, conn, i);

	}

	public void unbindService(ServiceConnection conn) {

		super.unbindService(conn);
	}

	// ==================================按订单倒计时支付==================================

	public void tickPayTimer(String order_id) {

		PayTimerBean payTimer = payTimers.get(order_id);
		if (payTimer == null) {
			payTimer = new PayTimerBean();
			payTimer.order_id = order_id;
		}

		payTimer.count--;
		Message msg = new Message();
		msg.obj = payTimer;
		msg.what = MSG_TIMER_TICK;

		payTimers.put(order_id, payTimer);

		// A count of 60 is sent at once and 0 to 59 one second later. A stored 61 therefore ticks
		// 60, 59 and on down to 0, and the next call reaches -1 and nulls the map entry; counts
		// above 60 after the decrement also just null it.
		if (payTimer.count == 60) {
			handler.sendMessage(msg);
		} else if (payTimer.count >= 0 && payTimer.count < 60) {
			handler.sendMessageDelayed(msg, 1000);

		} else {
			payTimers.put(payTimer.order_id, null);
		}
	}

}
