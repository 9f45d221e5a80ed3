/*
 * Plays a local audio path through one shared MediaPlayer and measures a clip's length in whole
 * seconds. getInstance lazily builds the single instance. play and getAudioDuration each release
 * the current player, build a fresh one and set its data source. When FileUtils.isSdCardMounted is
 * true the path string is passed directly; otherwise an opened file descriptor is passed. Both
 * methods then prepare synchronously and share and replace the mediaPlayer field, so a duration
 * query made during playback ends that playback.
 */
package com.selvinia.gdnx.util;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 播放音频工具类
 * 
 */

public class AudioPlayer {

	private static AudioPlayer instance = null;

	private MediaPlayer mediaPlayer = null;

	// 播放结束监听器
	private MediaPlayer.OnCompletionListener completionListener = null;

	private AudioPlayer() {
		mediaPlayer = new MediaPlayer();
		if (completionListener != null) {
			mediaPlayer.setOnCompletionListener(completionListener);
		}
	}

	public static AudioPlayer getInstance() {
		// The null check is repeated inside the lock so that two threads racing past the first
		// check still create only one instance.
		if (instance == null) {
			synchronized (AudioPlayer.class) {
				if (instance == null) {
					instance = new AudioPlayer();
				}
			}
		}
		return instance;
	}

	public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	// 播放音频
	public void play(String url) throws Exception {
		if (!TextUtils.isEmpty(url)) {
			// Each call starts from a new idle player, since setDataSource is only accepted in the
			// idle state.
			releasePlayer();
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				if (completionListener != null) {
					mediaPlayer.setOnCompletionListener(completionListener);
				}
			}
			if (FileUtils.isSdCardMounted()) {
				mediaPlayer.setDataSource(url);
			} else {// sdcard 未挂载
				// The stream is closed once setDataSource returns; by then the player holds its
				// own reference to the descriptor.
				FileInputStream fis = new FileInputStream(new File(url));
				mediaPlayer.setDataSource(fis.getFD());
				fis.close();
			}
			mediaPlayer.prepare();
			mediaPlayer.start();
		}
	}

	// 读取语音的播放长度
	public int getAudioDuration(String url) {
		int audioLen = -1;
		if (!TextUtils.isEmpty(url)) {
			releasePlayer();
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			try {
				if (FileUtils.isSdCardMounted()) {
					mediaPlayer.setDataSource(url);
				} else {// sdcard 未挂载
					FileInputStream fis = new FileInputStream(new File(url));
					mediaPlayer.setDataSource(fis.getFD());
					fis.close();
				}
				mediaPlayer.prepare();
				// getDuration is in milliseconds and is rounded up to whole seconds: 2300 ms gives
				// 2.3, then 3.
				audioLen = (int) Math.ceil(mediaPlayer.getDuration() / 1000f);
				AppLog.logWarn("录音时长取整 : " + audioLen+ " s");
			} catch (IllegalStateException e) {
				e.printStackTrace();
				audioLen = -1;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				audioLen = -1;
			}
			// The field still points at this released player afterwards; the next play or
			// getAudioDuration passes it through releasePlayer before building a new one.
			mediaPlayer.release();
		}
		return audioLen;
	}

	/**
	 * Release frees the native resources, and nulling the field is what makes play and
	 * getAudioDuration build a new player.
	 */
	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;

		}
	}

}
