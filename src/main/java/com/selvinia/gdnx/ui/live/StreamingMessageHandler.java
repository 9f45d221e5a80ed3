/*
 * Message dispatcher for LiveStreamingActivity, running on the Looper passed to its constructor.
 * Each what code maps to one action on the activity: starting or stopping the stream, zoom, mute
 * and face-beauty toggles, pause and resume, loading and control visibility, reconnect
 * bookkeeping, and a camera-open failure toast. State such as isStarted, isMuted, isFbEnabled and
 * zoomLevel lives on the activity and is read or flipped here. Three further numeric codes open
 * confirm dialogs, and any code matched by none of the cases is logged as invalid.
 */
package com.selvinia.gdnx.ui.live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

class StreamingMessageHandler extends Handler {
    final LiveStreamingActivity activity;

    StreamingMessageHandler(LiveStreamingActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
       switch(msg.what) {
          case LiveStreamingActivity.MSG_START_STREAMING: {
             // Starting the stream runs on a new thread, so handleMessage returns at once. Each
             // such message starts another thread.
             Thread thread = new Thread(new StreamingStartTask(this));
             thread.start();
             break;
          }
          case LiveStreamingActivity.MSG_STOP_STREAMING: {
              // A stop is ignored unless isStarted is already set, so a stop sent before any start
              // does nothing.
              if(this.activity.isStarted) {
                  // Controls are disabled while stopping and are enabled again only if
                  // stopStreaming returns false.
                  this.activity.setControlsEnabled(false);
                  boolean res = this.activity.streamingManager.stopStreaming(); // 停止流
                  if(!res) {
                      // On a failed stop, isStarted is set to true so that the record button below
                      // still shows as recording.
                      this.activity.isStarted = true;
                      this.activity.setControlsEnabled(true);
                  }

                  // The record button follows isStarted after the attempt. On a successful stop
                  // this method leaves isStarted as it was.
                  this.activity.setRecordingPressed(this.activity.isStarted);
              }

              break;
          }
          case LiveStreamingActivity.MSG_ZOOM: {
             // The message carries no value, so zoomLevel must be set on the activity before
             // MSG_ZOOM is sent.
             this.activity.streamingManager.setZoomValue(this.activity.zoomLevel);
             break;
          }
          case LiveStreamingActivity.MSG_TOGGLE_MUTE: {
             // The flag is flipped and the new value applied, so two MSG_TOGGLE_MUTE messages
             // bring mute back to where it started.
             this.activity.isMuted = !this.activity.isMuted;
             this.activity.streamingManager.mute(this.activity.isMuted); // 静音
             this.activity.updateMuteButtonText();
             break;
          }
          case LiveStreamingActivity.MSG_TOGGLE_FACE_BEAUTY: {
             this.activity.isFbEnabled = !this.activity.isFbEnabled;
             // The filter becomes NONE when beauty has just been turned off and BEAUTY when it has
             // just been turned on.
             this.activity.streamingManager.setVideoFilterType((!this.activity.isFbEnabled) ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
             this.activity.updateFbButtonText();
             break;
          }
          case LiveStreamingActivity.MSG_PAUSE: {
             this.activity.pausePlayback();
             break;
          }
          case LiveStreamingActivity.MSG_RESUME: {
             this.activity.resumePlayback();
             break;
          }
          default: {
             // Codes not matched by the outer switch come to this nested switch, and then to a
             // third one, before being logged.
             switch(msg.what) {
                case LiveStreamingActivity.MSG_HIDE_LOADING: {
                   this.activity.loadingView.setVisibility(View.GONE);
                   // Cases here return instead of break; the effect is the same because nothing
                   // runs after the switches.
                   return;
                }
                case LiveStreamingActivity.MSG_READY: {
                   // MSG_READY makes the loading view visible, the opposite of MSG_HIDE_LOADING
                   // above.
                   this.activity.loadingView.setVisibility(View.VISIBLE);
                   return;
                }
                case LiveStreamingActivity.MSG_RETRY_EXHAUSTED: {
                    this.activity.markDisconnected();
                    return;
                }
                case LiveStreamingActivity.MSG_RETRY_TICK: {
                    this.activity.tickReconnectCounter();
                    return;
                }
                case LiveStreamingActivity.MSG_STREAMING: {
                    this.activity.updateUiForState();
                    return;
                }
                case LiveStreamingActivity.MSG_HIDE_CONTROLS: {
                    // Controls hide only in PLAY state, so in any other state they stay on screen.
                    if(this.activity.playState == LiveStreamingActivity.PlayState.PLAY) {
                        this.activity.playLayout.setVisibility(View.GONE);
                    }

                    return;
                }
                case LiveStreamingActivity.MSG_OPEN_CAMERA_FAIL: {
                    ToastUtil.showToast(this.activity.getApplicationContext(), "打开摄像头失败");
                    return;
                }
                default: {
                   switch(msg.what) {
                      // Each of these three codes opens a confirm dialog on rootView with the text
                      // of the string resource named in its call.
                      case 100020: {
                         AppUtil.showConfirm(this.activity, this.activity.rootView, this.activity.getString(R.string.str_external_storage_set));
                         return;
                      }
                      case 100021: {
                         AppUtil.showConfirm(this.activity, this.activity.rootView, this.activity.getString(R.string.str_record_audio_set));
                         return;
                      }
                      case 100022: {
                         AppUtil.showConfirm(this.activity, this.activity.rootView, this.activity.getString(R.string.str_camera_set));
                         return;
                      }
                   }

                   // Only codes matched by none of the three switches reach this log.
                   Log.e("LiveStreamingActivity", "Invalid message");
                }
             }

             return;
          }
       }
    }
}
