/*
 * Runs when a voice clip finishes. It calls the caller's listener first, if one was given, then
 * sets the ImageView back to the still sent or received icon. VoicePlayer then frees the shared
 * player and stops the animation.
 */
package com.selvinia.gdnx.util.chatdb;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.widget.ImageView;

import com.selvinia.gdnx.R;

final class VoiceCompletionListener implements MediaPlayer.OnCompletionListener  {
	final OnCompletionListener completionListener;
	final   boolean isSend;
	final ImageView imageView;
	
	VoiceCompletionListener(OnCompletionListener completionListener,boolean isSend,ImageView imageView) {
		this.completionListener = completionListener;
		this.isSend  = isSend;
		this.imageView = imageView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (completionListener != null) {
			completionListener.onCompletion(mp);
		}
		// stopPlayingAndShowIcon sets these same icons again after stopping playback.
		if (isSend) {
			imageView.setImageResource(R.drawable.rec_icon1_03);
		} else {
			imageView.setImageResource(R.drawable.rec_icon_03);
		}
		VoicePlayer.stopPlayingAndShowIcon(isSend, imageView);
		
	}
	
}
