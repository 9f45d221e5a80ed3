/*
 * Callback acting on one RecordFileBean recording, either to play it or to delete it.
 */
package com.selvinia.gdnx.ui.action;

import com.selvinia.gdnx.bean.RecordFileBean;

public interface RecordCallback {
    /**
     * 录音播放回调
     */
    public void onRecordPlay(RecordFileBean recordFileBean);

    /**
     * 录音删除回调
     */
    public void  onRecordDelete(RecordFileBean recordFileBean);
}
