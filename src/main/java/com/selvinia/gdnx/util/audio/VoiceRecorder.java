/*
 * Records microphone audio as AMR-NB into a new path from FileCache, keeping one MediaRecorder and
 * a recording flag in static fields shared by both methods. startRecording returns that path, or
 * an empty string when setup throws. stopRecording resets and frees the recorder and clears the
 * flag, and is what ends a recording.
 */
package com.selvinia.gdnx.util.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;

import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.FileCache;

public class VoiceRecorder {
	 static MediaRecorder recorder;
	 static boolean recording = false;
	 
		@SuppressLint("InlinedApi")
		public static String startRecording(Context context,String title) {
			FileCache fileCache = new FileCache(context);
			String file_Path = fileCache.newSoundFilePath();
	         
			try {
				if (recorder != null) {
					 recorder.release();
				        recorder = null;
				}
				 recorder = new MediaRecorder();
				 recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				 recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			     recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				 recorder.setOutputFile(file_Path);  
				 recorder.prepare();
					// When the flag is already set, the newly prepared recorder is freed by
					// stopRecording instead of started, so a second call turns recording off while
					// still returning the new path.
					if (!recording) {
						recorder.start();
						recording = true;
					} else {
						stopRecording();
					}
			} catch (Exception e) {
				e.printStackTrace();
				AppLog.logWarn("ddddd");
				stopRecording();
				file_Path = "";
			}  
			return file_Path;
		}
    
		public static void stopRecording() {
			if (recorder != null) {
				recorder.reset();  
				recorder.release();
				recorder = null;
				recording = false;
			}
		}
	
	
}
