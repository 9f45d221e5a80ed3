/*
 * Callback for voice recording start, finish and changes in recording state.
 */
package com.selvinia.gdnx.ui.action;

public interface VoiceCallback  {

    /**
     * 录音状态改变
     */
    public void onRecordState(boolean isRecording);


    /**
     * 录音结束
     */
    public void  onFinish();


    /**
     * 录音开始
     */
    public void onRecordStart();
}
