/*
 * Plays a recorded voice clip using one shared static MediaPlayer and one frame animation taken
 * from the tapped ImageView, so starting a clip first stops any clip already playing. play puts an
 * animated drawable on the icon and shows a popup when music volume is at or below 20% of max. It
 * then prepares the player from a path or a file descriptor and starts both sound and animation.
 * Completion goes through VoiceCompletionListener, which calls stopPlayingAndShowIcon; stopPlaying
 * frees the player and clears both statics so the next play builds fresh ones.
 */
package com.selvinia.gdnx.util.chatdb;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.widget.ImageView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.FileUtils;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.io.File;
import java.io.FileInputStream;

public class VoicePlayer {

	static String TAG = "DEV-MediaPlayerUtil";
	static AnimationDrawable animation = null;
	static MediaPlayer player = null;
	static AudioManager audioManager = null;
	
 /**
  * 播放录音
  */
	public static void play(Context context, boolean isSend,
			String source_Path, ImageView imgVoice,
			OnCompletionListener completionListener) {
		try {
			stopPlayingAndShowIcon(isSend, imgVoice);
			if (isSend) {
				imgVoice.setImageResource(R.drawable.playvoice_chat_right);
			} else {
				imgVoice.setImageResource(R.drawable.playvoice_chat_left);
			}
			if (animation == null) {
				// stopPlaying above has just nulled the field, so the animation always comes from
				// this ImageView; the cast assumes the drawable set just above is an
				// AnimationDrawable.
				animation = (AnimationDrawable) imgVoice.getDrawable();
		    }
			// This is always null here after stopPlaying, so each play uses a new MediaPlayer.
			if (player == null) {
				player = new MediaPlayer();
			}
			audioManager = (AudioManager) context
                  .getSystemService(Context.AUDIO_SERVICE);
         int current =  audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
         int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
         // For example, volume 3 of 15 gives 0.2 and shows the popup, while 4 of 15 gives about
         // 0.27 and does not.
         double d =   ((double) current / max);
			AppLog.logWarn("=====current / max===="+d);
			if (d <= 0.2) {
				PopupHelper.getInstance().showAudioMenu(context);
			}
         audioManager.setMode(AudioManager.MODE_NORMAL);
		// 开始播放
		   File file = new File(source_Path);
			if (FileUtils.isSdCardMounted()) {
				player.setDataSource(source_Path);
			} else {
				FileInputStream fis = new FileInputStream(file);
				player.setDataSource(fis.getFD());
			}
			player.prepare();
			player.start();
			animation.start();
			// The listener is attached after start; if any earlier step throws, the exception is
			// only printed and no listener is set.
			player.setOnCompletionListener(new VoiceCompletionListener(
					completionListener, isSend, imgVoice));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新播放图标
	 */
	public static void showVoiceIcon(boolean isSend, ImageView imgVoice) {

		// A null ImageView is ignored on both branches.
		if (!isSend) {
			if (imgVoice != null) {
				imgVoice.setImageResource(R.drawable.rec_icon_03);
			}
		} else {
			if (imgVoice != null) {
				imgVoice.setImageResource(R.drawable.rec_icon1_03);
			}
		}
	}

	/**
	 * Called before each play and on completion, so freeing the player and resetting the icon
	 * always happen together.
	 */
	public static void stopPlayingAndShowIcon(boolean isSend,
			ImageView imgVoice) {
		stopPlaying();
		showVoiceIcon(isSend, imgVoice);
	}

	/**
	 * 停止播放录音
	 */
	public static void stopPlaying() {
		// The player and animation fields are nulled after stopping, which makes repeat calls
		// harmless and forces play to rebuild both.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}

		if (animation != null) {
			animation.stop();
			animation = null;
		}
	}
}
