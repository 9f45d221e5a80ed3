/*
 * Records a short voice notice, lets the user play it back, then uploads it and creates an
 * announcement of type 2 for the chosen groups. voiceState drives the flow: a tap on the centre
 * image in idle starts a new AMR file and recorder, a tap on the progress ring ends it, and a tap
 * in the recorded state plays it back. One Timer sends a tick per second to uiHandler, which moves
 * the ring and time label and ends recording or playback once the tick passes the limit. Sending
 * needs selected groups and a non-empty file, and the upload result continues in onQuadResult,
 * which builds the media list and calls the create-announce API.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;
import com.selvinia.gdnx.ui.widget.RoundProgressBar;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.FileUtils;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.image.FileUploader;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * 通知通告  语音界面
 */
public class BannounceVoiceActivity extends BaseActivity implements View.OnClickListener, QuadCallback, com.qiniu.android.storage.UpCancellationSignal, com.qiniu.android.storage.UpProgressHandler {

	@Override
	@SuppressLint("InflateParams")
	protected View getCenterView() {
		// The layout is inflated without a parent, so its root layout params are not applied here.
		return LayoutInflater.from(this).inflate(R.layout.writtennotificationvoice, null);
	}

	RoundProgressBar recordProgressBar;
	/**
	 * 显示时长  %%:%%   默认  %%:%%
	 */
	TextView timeText;
	ImageView centerImage;
	ImageView deleteButton;
	TextView targetTextView;
	/**
	 * 开和关的标识
	 */
	ImageView receiptImage;
	/**
	 * 开和关的标识
	 */
	ImageView timedReminderImage;
	ImageView smsImage;
	RelativeLayout targetLayout;
	RelativeLayout receiptLayout;
	RelativeLayout timedReminderLayout;
	@SuppressLint("InflateParams")
	@Override
	protected void findViews() {
		recordProgressBar = (RoundProgressBar) findViewById(R.id.writtenvoicenotif_roundprogressbar);
		timeText = (TextView) findViewById(R.id.writtenvoicenotif_tv);
		centerImage = (ImageView) findViewById(R.id.writtenvoicenotif_centerimage_iv);
		deleteButton = (ImageView) findViewById(R.id.writtenvoicenotif_del);
		targetTextView = (TextView) findViewById(R.id.writtenvoicenotif_target_tv);
		receiptImage = (ImageView) findViewById(R.id.writtenvoicenotif_whether_receipt_iv);
		timedReminderImage = (ImageView) findViewById(R.id.writtenvoicenotif_timed_reminder_iv);
		targetLayout = (RelativeLayout) findViewById(R.id.writtenvoicenotif_target_rl);
		receiptLayout = (RelativeLayout) findViewById(R.id.writtenvoicenotif_whether_receipt_rl);
		timedReminderLayout = (RelativeLayout) findViewById(R.id.writtenvoicenotif_timed_reminder_rl);
		smsImage = (ImageView) findViewById(R.id.iv_sms);
		//定时提醒在这做隐藏处理
		timedReminderLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		changeLeftContent(getResources().getString(R.string.str_written_notification));
		changeRightMarkButton(getResources().getString(R.string.str_send));
	}

	@Override
	protected void setListener() {
		// The activity itself handles every click; onClick switches on the view id.
		centerImage.setOnClickListener(this);
		recordProgressBar.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		targetLayout.setOnClickListener(this);
		receiptLayout.setOnClickListener(this);
		timedReminderLayout.setOnClickListener(this);
		smsImage.setOnClickListener(this);
	}

	// -----------------------------------------------------------
	// Variable and Widget definitions.
	// -----------------------------------------------------------
	static final int STATE_IDLE = 0;
	static final int STATE_RECORDING = 1;
	static final int STATE_STOPPED = 2;
	static final int STATE_RECORDED = 3;
	static final int STATE_PLAYING = 4;
	static final int STATE_PLAYBACK_ERROR = 5;
	static final String FILE_EXTENSION_AMR = ".amr";
	int voiceState = STATE_IDLE;// 默认为idle状态

	int maxDuration = 60;		//当前语音文件最多录制时长
	/**
	 * Set in whole seconds by measureDuration or playRecording; measureDuration sets -1 when the
	 * file cannot be read and 0 for a recording under one second.
	 */
	int duration = 0;			//当前语音文件播放时长
	/**
	 * Last tick value shown by uiHandler.
	 */
	int elapsedSeconds = 0;
	File voiceFile;
	MediaPlayer playbackPlayer;
	MediaRecorder recorder;
	/**
	 * One timer and task pair is shared by recording and playback; startTimer replaces them and
	 * stopTimer cancels both.
	 */
	Timer recordTimer;
	TimerTask recordTimerTask;

	String noticeTitle = ""; //标题
	String noticeContent = "";  // 内容
	String extraText = "";
	int announceTypeText = 1;
	int announceTypeVoice = 2;
	String groupIdsJson;
	String mediaJson;
	int receiptType = 1;//是否需要回执
	public static final int MILLIS_PER_SECOND = 1000;
	ArrayList<Mygroup> selectedGroups; //选择发送目标
	int pendingFlag = 0;
	ArrayList<MediaBean> mediaList = new ArrayList<MediaBean>();
	int smsEnabled = 0; //发送短信时的是否开启发送短信标识 默认是0不开启

	/** 定义Handler用于处理录音计时 */
	WeakRefHandler uiHandler = new WeakRefHandler(this){
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the tick number, which counts seconds since the timer started.
			elapsedSeconds = msg.what;
			// The limit is maxDuration while recording and the measured length during playback;
			// with a 7-second clip, ticks up to 7 update the label and tick 8 calls
			// onRecordingFinished, which also ends playback.
			int limit = voiceState == STATE_RECORDING ? maxDuration : duration;
			if (elapsedSeconds <= limit) {
				recordProgressBar.setProgress(elapsedSeconds);
				timeText.setText(formatSeconds(elapsedSeconds));
			} else {
				onRecordingFinished();
			}
		}
	};

	/**
	 * Runs on the Timer's own thread, so it only counts and passes the value to uiHandler, which
	 * touches the views.
	 */
	class VoiceCountdownTask extends TimerTask {
		@Override
		public void run() {
			// Notify status to UI.
			tickCount++;
			uiHandler.sendEmptyMessageDelayed(tickCount, 0);
		}
	}

	/**
	 * Reset to 0 by stopTimer; the task increments before sending, so the first tick of each run
	 * is 1.
	 */
	int tickCount = 0;

	WeakRefHandler mHandler = new WeakRefHandler(this){
		@Override
		public void handleMessage(Message msg) {
		}
	};

	// -----------------------------------------------------------
	// Android View components onClick event handlers
	// -----------------------------------------------------------
	@Override
	public void onClick(View v) {
		// Recording starts only from the idle state; taps on the centre image while recording or
		// playing do nothing.
		switch (v.getId()) {
			case R.id.writtenvoicenotif_centerimage_iv:
				switch (voiceState) {
					case STATE_IDLE:
						// Without record-audio permission the request is made with code 4 and
						// recording does not start on this tap.
						if (!PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
							requestPermission(Manifest.permission.RECORD_AUDIO, 4);
							return;
						}
						// prepareRecording must run first because it creates voiceFile, which
						// startRecorder writes to.
						prepareRecording();
						startRecorder(voiceFile);

						// NO BREAK HERE.
					case STATE_STOPPED:
						break;
					case STATE_PLAYBACK_ERROR:
						break;
					case STATE_RECORDED:
						// A missing or empty file cannot be played, so after the toast the screen
						// is reset to idle.
						if (voiceFile.exists() && voiceFile.length() > 0) {
							showPlaying();
							playRecording(voiceFile);
						} else {
							ToastUtil.show(this, "文件已清空或已损毁");
							resetVoice();
						}
						break;
					case STATE_RECORDING:
						break;
					case STATE_PLAYING:
						break;
				}
				break;
			case R.id.writtenvoicenotif_roundprogressbar:
				// Tapping the ring ends a recording, or stops playback, through the same path.
				onRecordingFinished();
				break;
			case R.id.writtenvoicenotif_del:
				resetVoice();
				break;
			case R.id.writtenvoicenotif_target_rl:
				Intent intent = new Intent(this, SelectGroupNoticeActivity.class);
				// The current selection is passed in; the picker's answer comes back in
				// onActivityResult with request code 1.
				intent.putExtra("select_group", selectedGroups);
				startActivityForResult(intent, 1);
				break;
			case R.id.writtenvoicenotif_whether_receipt_rl:
				// receiptType toggles between 1 and 0 and is sent as the announcement's receipt
				// type.
				switch (receiptType) {
					case 1:
						receiptType = 0;
						receiptImage.setImageResource(R.drawable.off);
						break;
					case 0:
						receiptType = 1;
						receiptImage.setImageResource(R.drawable.on);
						break;
				}
				break;
			case R.id.iv_sms:
				// smsEnabled is passed to createAnnounce as its own argument, while the bean
				// itself carries sendsms 0.
				if (smsEnabled != 0) {
					smsEnabled = 0;
					smsImage.setImageResource(R.drawable.off);
				} else {
					smsEnabled = 1;
					smsImage.setImageResource(R.drawable.on);
				}
				break;
		}
	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		// 禁止多次点击   防止多次发送
		right_mark.setEnabled(false);
		// groupIdsJson stays empty until groups are chosen and is reset to empty when the picker
		// is cancelled.
		boolean groupHasBeenSelected = !TextUtils.isEmpty(groupIdsJson);
		if (groupHasBeenSelected) {
			switch (voiceState) {
				// 如果是录制完成 或者 没有录制 走下边
				case STATE_RECORDED:
				case STATE_IDLE:
					// Only an existing, non-empty voiceFile is uploaded; otherwise the send button
					// is re-enabled so the user can try again.
					if (voiceFile != null && voiceFile.exists() && voiceFile.length() > 0) {
						uploadVoice();
					} else {
						right_mark.setEnabled(true);
						ToastUtil.show(this, "请录音");
					}
					break;
				case STATE_STOPPED:
					break;
				case STATE_RECORDING:
					// Branches that refuse the send re-enable the button that was disabled above.
					right_mark.setEnabled(true);
					ToastUtil.show(this, "正在录音");
					break;
				case STATE_PLAYING:
					ToastUtil.show(this, "正在播放");
					right_mark.setEnabled(true);
					break;
				case STATE_PLAYBACK_ERROR:
					break;
			}
		} else {
			right_mark.setEnabled(true);
			ToastUtil.show(this, "请选择通知对象");
		}
	}

	/**
	 * The activity passes itself to the uploader; onQuadResult then continues the send on success
	 * or re-enables the button on failure.
	 */
	public void uploadVoice() {
		if (NetworkUtils.isConnected(getApplicationContext())) {
			if (!TextUtils.isEmpty(voiceFile.getAbsolutePath())) {
				FileUploader.create(this).uploadDirect(voiceFile.getAbsolutePath(), this, null, this, 2, false);
			} else {
				ToastUtil.show(this, "文件路径错误，请返回重试");
				right_mark.setEnabled(true);
			}
		} else {
			right_mark.setEnabled(true);
			ToastUtil.show(getApplicationContext(), getResources().getString(R.string.str_network_failed));
		}
	}


	@Override
	public boolean isCancelled() {
		// Uploads are never cancelled from this screen.
		return false;
	}

	@Override
	public void progress(String fileName, double progress) {

	}

	@Override
	public void onQuadResult(String state, String media,boolean isSuccess,int type) {
		if (isSuccess) {
			// The list is cleared first so it holds exactly one media entry, the one just
			// uploaded.
			if(mediaList!=null){
				mediaList.clear();
			}
			MediaBean mediaBean = new MediaBean();
			mediaBean.media = media;
			// The title is the current formatted time with an .mp3 suffix.
			mediaBean.title = DateUtil.formatDateTime(System.currentTimeMillis()) + ".mp3";
			// state is used as a local file path; filesize is set only when that file exists.
			if (!StringUtil.isEmpty(state)) {
				File file = new File(state);
				if (file.exists()) {
					mediaBean.filesize = file.length();
				}
			}
			mediaList.add(mediaBean);
			JSONArray array = new JSONArray(mediaList);
			mediaJson = array.toString();
			submitNotice();
		} else {
			// On failure the list is emptied and the button re-enabled so a retry starts clean.
			right_mark.setEnabled(true);
			mediaList.clear();
			ToastUtil.show(getApplicationContext(), "上传音频文件失败，请重试");
		}
	}

	public void submitNotice() {
		// The bean gets the group ids, title, content, type 2 and the receipt choice.
		BannounceBean bannounceBean = new BannounceBean();
		bannounceBean.setOid(groupIdsJson);
		bannounceBean.setTitle(noticeTitle);
		bannounceBean.setContent(noticeContent);
		bannounceBean.setAnnounce_type(2);
		com.google.gson.Gson serializer = new com.google.gson.Gson();
		// Gson turns the media list into a JSON array string for the bean's media field.
		String media = serializer.toJson(mediaList);
		bannounceBean.setMedia(media);
		bannounceBean.setSendsms(0);
		bannounceBean.setReceipt_type(receiptType);
		sendNotice(bannounceBean);
	}

	/**
	 * Reset recording status.
	 */
	private void resetVoice() {
		// Returns the screen to its pre-recording look, resets duration, deletes the file and
		// frees recorder and player.
		voiceState = STATE_IDLE;
		recordProgressBar.setVisibility(View.GONE);
		centerImage.setVisibility(View.VISIBLE);
		centerImage.setBackgroundResource(R.drawable.voice_prepare_default);
		deleteButton.setVisibility(View.INVISIBLE);
		timeText.setText(getResources().getString(R.string.str_click_soundrecording));
		duration = 0;
		// With the file deleted, a later send finds no recording and asks the user to record.
		if (voiceFile != null && voiceFile.exists())
			voiceFile.delete();
		releaseRecorder();
		releasePlayer();
	}

	/**
	 * The file name is the current formatted time plus .amr inside the app's file cache;
	 * startRecorder writes to it next.
	 */
	private void prepareRecording() {
		voiceState = STATE_RECORDING;
		recordProgressBar.setVisibility(View.VISIBLE);
		// The ring's max is maxDuration (60), so one tick per second fills it after a minute.
		recordProgressBar.setMax(maxDuration);
		centerImage.setVisibility(View.INVISIBLE);
		String voiceName = AppUtil.formatNow() + FILE_EXTENSION_AMR;
		voiceFile = new FileCache(this).getFileByName(voiceName);
	}

	private void showPlaying() {
		voiceState = STATE_PLAYING;
		recordProgressBar.setVisibility(View.VISIBLE);
		centerImage.setVisibility(View.INVISIBLE);
		deleteButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * On recording finished.
	 */
	final void onRecordingFinished() {
		// The state is set first so later ticks and rightMarkClick see the recording as finished.
		voiceState = STATE_RECORDED;

		// The timer stops before recorder and player are released, so no further ticks update the
		// views.
		stopTimer();
		releaseRecorder();
		releasePlayer();

		recordProgressBar.setVisibility(View.GONE);
		centerImage.setVisibility(View.VISIBLE);
		centerImage.setBackgroundResource(R.drawable.voice_done_default);
		deleteButton.setVisibility(View.VISIBLE);

		// The length is read back from the file rather than taken from the tick count.
		measureDuration();

		timeText.setText(formatSeconds(duration));
		// -1 means the file could not be read, reported here as recording being blocked; 0 means
		// under one second; both discard the recording.
		if (duration <= 0) {
			if (duration == -1) {
				ToastUtil.show(this, "系统已禁止语音操作，请打开此权限");
			} else if (duration == 0) {
				ToastUtil.show(this, "录音时间过短");
			}
			resetVoice();
		}
	}

	private void measureDuration() {
		// A temporary player is prepared only to read the length and is released at the end.
		MediaPlayer player = new MediaPlayer();
		int audioLen = 0;
		try {
			// With external storage mounted the path is used directly; otherwise the file is
			// opened and its descriptor handed to the player.
			if (FileUtils.isSdCardMounted()) {
				player.setDataSource(voiceFile.getAbsolutePath());
			} else {
				FileInputStream fis = new FileInputStream(voiceFile);
				player.setDataSource(fis.getFD());
				fis.close();
			}

			player.prepare();
			// getDuration is in milliseconds, so integer division gives whole seconds; for
			// example, 4700 ms gives 4.
			audioLen = player.getDuration() / 1000;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			audioLen = -1;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			audioLen = -1;
		}
		duration = audioLen;
		player.release();
	}

	@SuppressLint("InlinedApi")
	private void startRecorder(File to) {
		try {
			recorder = new MediaRecorder();
			// MediaRecorder needs this order: source, output format, encoder, output file, then
			// prepare and start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(to.getAbsolutePath());

			recorder.prepare();
			recorder.start();

			// The timer starts only after the recorder has started; if prepare or start throws,
			// the exception is printed and no timer runs.
			startTimer();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void playRecording(File playbackFile) {
		playbackPlayer = new MediaPlayer();
		try {
			if (FileUtils.isSdCardMounted()) {
				playbackPlayer.setDataSource(playbackFile.getAbsolutePath());
			} else {
				FileInputStream fis = new FileInputStream(playbackFile);
				playbackPlayer.setDataSource(fis.getFD());
				fis.close();
			}

			playbackPlayer.prepare();
			// The playback length replaces duration and becomes uiHandler's limit while playing.
			duration = playbackPlayer.getDuration() / 1000;
			timeText.setText(formatSeconds(duration));
			// The ring's max is capped at maxDuration: a 45-second clip gets max 45, a 70-second
			// clip gets 60.
			if (duration >= maxDuration) {
				recordProgressBar.setMax(maxDuration);
			} else {
				recordProgressBar.setMax(duration);
			}
			startTimer();
			playbackPlayer.start();
		} catch (IOException e) {
			ToastUtil.show(this, "播放失败");
		}
	}

	private void releaseRecorder() {
		try {
			if (recorder != null) {
				// Exceptions from stop or release are caught and printed.
				recorder.stop();
				recorder.release();
				recorder = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void releasePlayer() {
		if (playbackPlayer != null) {
			playbackPlayer.release();
			playbackPlayer = null;
		}
	}

	/**
	 * Formats seconds as m:ss for values under a minute: 7 gives 0:07 and 42 gives 0:42; any value
	 * from 60 to 216000 shows as 1:00, and anything larger shows the over-limit text.
	 */
	String formatSeconds(int seconds) {
		String result = null;
		if (seconds > 216000) {
			result = "时间超限";
		} else if (seconds >= 60) {
			result = "1:00";
		} else if (seconds < 10) {
			result = "0:0" + seconds;
		} else {
			result = "0:" + seconds;
		}
		return result;
	}

	/**
	 * Override methods of Activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops the timer, frees recorder and player, and deletes the recording file, so the file
		// does not outlive the screen.
		stopTimer();
		releaseRecorder();
		releasePlayer();
		if (voiceFile != null && voiceFile.exists())
			voiceFile.delete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Toasts are active only while the screen is in the foreground; onPause turns them off.
		ToastUtil.setActive(getApplicationContext(), true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ToastUtil.setActive(getApplicationContext(), false);
	}

	/**
	 * Start Timer for recording and playback.
	 */
	public void startTimer() {
		recordTimer = new Timer();
		recordTimerTask = new VoiceCountdownTask();
		// Runs the task at once and then every 1000 ms on the Timer's own thread.
		recordTimer.schedule(recordTimerTask, 0, 1000);
	}

	/**
	 * Stop Timer for recording and playback.
	 */
	public void stopTimer() {
		// tickCount is reset so the next timer run counts from 1 again.
		tickCount = 0;
		if (recordTimerTask != null) {
			recordTimerTask.cancel();
			recordTimerTask = null;
		}
		if (recordTimer != null) {
			recordTimer.cancel();
			recordTimer = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the group picker; a result other than OK clears the selection, and
		// sending is then refused until groups are chosen again.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1 && data != null) {
				selectedGroups = (ArrayList<Mygroup>) data.getSerializableExtra("select_group");
				groupIdsJson = buildGroupIds(selectedGroups);
				String targetGroups = formatGroupNames(selectedGroups);
				targetTextView.setText(targetGroups);
			}
		} else {
			if (requestCode == 1) {
				selectedGroups = null;
				groupIdsJson = "";
				targetTextView.setText("");
			}
		}
	}


	/**
	 * 将选择的通知对象转化成jsonarray 的形式  以便与提交
	 */
	public String buildGroupIds(List<Mygroup> list) {
		// Returns a JSON array string of each group's getGid value, or an empty string for a null
		// or empty list, which rightMarkClick treats as no selection.
		String ids = "";
		if (list != null && list.size() > 0) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				array.put(list.get(i).getGid());
			}
			ids = array.toString();
		}
		return ids;
	}

	/**
	 * 获取通知对象的名字 以便显示
	 */
	public String formatGroupNames(List<Mygroup> list) {
		// Joins the group names with commas and puts none after the last, so groups A, B and C
		// give A,B,C; null entries are skipped.
		String targetGroups = "";
		if (list != null && list.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < list.size(); i++) {
				Mygroup group = list.get(i);
				if (group != null) {
					String name = group.getName();
					if (i == list.size() - 1) {
						builder.append(name);
					} else {
						builder.append(name + ",");
					}
				}
			}
			targetGroups = builder.toString();
		}
		return targetGroups;
	}

	/**
	 * Sends the device uuid, the group ids, the sms flag and the bean; SendAnnounceHandler
	 * receives the response.
	 */
	private void sendNotice(BannounceBean noticeBean) {
		GdnxHttpApi.getInstance().createAnnounce(getApplicationContext()
				, AppUtil.getUuid(getApplicationContext())
				, groupIdsJson   // oid
				, smsEnabled   //sms
				, noticeBean
				, new SendAnnounceHandler(this, this, true));
	}

	@Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
		// For request code 6, a denial posts message 100020 to baseHandler; other codes, including
		// 4 for recording, get no handling here beyond the base class.
		switch (requestCode) {
			case 6:
			try {
				if (!AppUtil.isGrantedResult(grantResults)) {
					baseHandler.obtainMessage(100020).sendToTarget();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			default:
				break;
		}
	}

}
