/*
 * Records a short AMR-NB voice clip from the microphone in a bottom-anchored panel and returns it
 * to the calling activity. The first tap on the mic image calls startRecording. The recorder is
 * started by startRecorder, which creates a time-named file and posts the RecordTimer. The timer's
 * first tick moves state from idle to stopped, so the next tap calls finishRecording. That method
 * stops the recorder, cancels the timer, measures the clip in whole seconds and returns the
 * RecordFileBean with RESULT_OK. Pausing the activity after that first tick also finishes it,
 * unless a result was already sent.
 */
package com.selvinia.gdnx.ui.notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.RecordFileBean;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.FileUtils;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.audio.VoiceRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class HomeWorkRecord extends Activity implements View.OnClickListener {

	public static final String EXTRA_RECORD_BEAN = "key_recordfilebean";
	private static final int maxDurationSeconds = 120;
	/**
	 * getVolumeLevel scales the recorder's amplitude onto levels 1 to this value.
	 */
	final static int amplitudeLevels = 7;
	/**
	 * RecordTimer sends MSG_UPDATE_VOLUME with the level in arg1, and sends MSG_STOP when it
	 * reaches its time limit.
	 */
	final static int MSG_UPDATE_VOLUME = 8, MSG_UPDATE_TIME = 9, MSG_STOP = 10;
	final static String TAG = HomeWorkRecord.class.getSimpleName();

	TextView timeView;
	ImageView micView;
	Runnable timerTask;
	private MediaRecorder recorder;
	private RecordFileBean recordFile;
	/**
	 * Stays idle until the timer's first tick sets it to stopped; onClick dispatches on it.
	 */
	int state = stateIdle;
	final static int stateIdle = 0, stateStopped = 1;
	final static String fileSuffix = ".amr";

	/**
	 * Set by finishRecording so a later onPause does not finish a second time.
	 */
	private boolean resultSent = false;
	/**
	 * Becomes true only after recorder.start succeeds; getVolumeLevel reads the recorder only when
	 * this is true.
	 */
	private boolean recording = false;

	long startTime = 0;
	long stopTime = 0;

	/**
	 * Blocks repeated taps while recording is being prepared; RecordTimer clears it on its first
	 * tick.
	 */
	boolean starting = false;
	boolean paused = false;

	/**
	 * Shared with RecordTimer, which posts its ticks and sends its messages through it.
	 */
	WeakRefHandler handler = new HomeWorkRecordHandler(this, this);

	@Override
	@SuppressLint({ "NewApi", "InflateParams" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 调用自定义的界面，替换 title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setFinishOnTouchOutside exists only from API 11. Before recording, a touch outside the
		// panel dismisses it; onClick turns that off once recording begins.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			setFinishOnTouchOutside(true);
		}
		View rootView = LayoutInflater.from(this).inflate(
				R.layout.homeworkrecord, null);
		setContentView(rootView);
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(layoutParams);
		ViewGroup.LayoutParams body = rootView.getLayoutParams();
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		// The panel takes a third of the screen height, for example 640 px on a 1920 px display.
		body.height = displayMetrics.heightPixels / 3;
		rootView.setLayoutParams(body);
		findViews();
		setClickListeners();
		resetView();
	}

	/**
	 * 开始录音
	 */
	public synchronized void startRecording() {
		// Returns early while preparing or after state has left idle, so only one recording
		// session starts.
		if (starting)
			return;
		if (state != stateIdle)
			return;
		starting = true;
		timeView.setText("准备中--");
		// The returned path goes to RecordPermissionCheckTask, which the handler runs after this
		// method returns.
		String audioPath = VoiceRecorder.startRecording(HomeWorkRecord.this,
				"02");
		handler.post(new RecordPermissionCheckTask(HomeWorkRecord.this,
				audioPath));
	}

	private void resetView() {
		timeView.setText("点击录音");
		micView.setImageResource(R.drawable.voice_prepare_default);
	}

	private void setClickListeners() {
		micView.setOnClickListener(this);
	}

	private void findViews() {
		timeView = (TextView) findViewById(R.id.homeworkrecord_time);
		micView = (ImageView) findViewById(R.id.homeworkrecord_iv);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// An idle tap starts recording; a stopped tap ends it and returns the result.
		switch (state) {
		case stateIdle:
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				setFinishOnTouchOutside(false);
			}
			startRecording();
			break;
		case stateStopped:
			finishRecording();
			break;
		default:
			break;
		}
	}

	/**
	 * 创建录音计时任务
	 */
	final synchronized void ensureTimerTask() {
		// Creates one RecordTimer lazily; the same instance reposts itself for every tick.
		if (timerTask == null) {
			timerTask = new RecordTimer(this);
		}
	}

	/**
	 * 录音结束返回
	 */
	final void finishRecording() {
		// The recorder is stopped and released before the duration is read, and the timer is
		// cancelled so no further tick touches the views.
		stopRecorder();
		cancelTimer();
		// recordFile is null if recording never started, and then the result extra is null.
		if (recordFile != null) {
			int duration = getAudioDuration(recordFile.getPath());
			recordFile.setDuration(duration);
		}
		Intent retData = new Intent();
		retData.putExtra(EXTRA_RECORD_BEAN, recordFile);
		setResult(RESULT_OK, retData);
		resultSent = true;
		this.finish();
	}

	private int getAudioDuration(String path) {
		MediaPlayer mp = new MediaPlayer();
		int duration = 0;
		try {
			// Uses the path directly when the SD card is mounted; otherwise it opens the file and
			// passes its descriptor.
			if (FileUtils.isSdCardMounted()) {
				mp.setDataSource(path);
			} else {
				File mFile = new File(path);
				FileInputStream mFIS = new FileInputStream(mFile);
				mp.setDataSource(mFIS.getFD());
				mFIS.close();
			}
			mp.prepare();
			// Rounds up to whole seconds, so 2300 ms gives ceil(2.3) = 3.
			duration = (int) Math.ceil(mp.getDuration() / (float) 1000);
			AppLog.logWarnTagged(TAG, "录音时长取整 : " + duration + " s");
			AppLog.logWarnTagged(TAG, "录音时长: " + mp.getDuration() + " ms");
		} catch (IllegalStateException e) {
			e.printStackTrace();
			duration = -1;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			duration = -1;
		}
		mp.release();
		return duration;
	}

	/**
	 * 取消定时器
	 * */
	private void cancelTimer() {
		if (timerTask != null) {
			// Removes any pending tick. Clearing the field makes ensureTimerTask build a fresh
			// timer whose count restarts at 1.
			handler.removeCallbacks(timerTask);
		}
		timerTask = null;
	}

	/**
	 * 停止录音
	 */
	private void stopRecorder() {
		try {
			// recorder is null before a start and after a stop, and then this does
			// nothing. Errors are only printed.
			if (recorder != null) {
				stopTime = System.currentTimeMillis();
				AppLog.logWarnTagged(TAG, "" + (stopTime - startTime));
				// MediaRecorder.stop can throw, for example when no audio was captured; the
				// finally block still releases the recorder and nulls it.
				try {
					recorder.stop();
				} finally {
					recorder.release();
					recorder = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 开始录音
	 */
	final void startRecorder() {
		// Each start gets a new bean, and its path points at a freshly named file.
		recordFile = new RecordFileBean();
		File file = createRecordFile();
		recordFile.setPath(file.getAbsolutePath());
		// Reset here so a failed start leaves getVolumeLevel at its default of 1.
		recording = false;
		try {
			recorder = new MediaRecorder();
			// 麦克风
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 输出格式
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			// 编码格式
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// 设置输出文件路径
			recorder.setOutputFile(recordFile.getPath());
			// MediaRecorder must have its source, format, encoder and output file set, in that
			// order, before prepare and start.
			recorder.prepare();
			recorder.start();
			startTime = System.currentTimeMillis();
			recording = true;
			// The first tick comes 330 ms after start; RecordTimer then reposts itself every 1000
			// ms.
			handler.postDelayed(timerTask, 330);
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure shows a toast and still ends the activity through finishRecording.
		Toast.makeText(this, "开启录音器失败", Toast.LENGTH_SHORT).show();
		finishRecording();
	}

	private File createRecordFile() {
		// The file name is the current time as formatted by AppUtil, plus the .amr suffix;
		// FileCache decides the directory.
		String fileName = AppUtil.formatNow() + fileSuffix;
		FileCache cache = new FileCache(this);
		return cache.getFileByName(fileName);
	}

	/**
	 * 获取音量高度
	 * */
	final int getVolumeLevel() {
		if (recording) {
			try {
				// getMaxAmplitude returns 0 to 32767, so 0 gives 7*0/32768+1 = 1 and 32767 gives
				// 229369/32768+1 = 6+1 = 7.
				return amplitudeLevels * this.recorder.getMaxAmplitude()
						/ 32768 + 1;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return 1;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing before the first tick leaves the activity open; pausing after it finishes the
		// recording so the clip is returned.
		if (resultSent) {
			return;
		}
		if (state == stateIdle) {
			return;
		}
		finishRecording();
	}
}
