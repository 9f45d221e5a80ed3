/*
 * Callbacks VideoSubject invokes with the affected bean after a video row is updated or deleted.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.VideoBean;

public interface VideoObserver extends DataObserver {
    void onVideoUpdated(VideoBean videoBeans);
    void onVideoDeleted(VideoBean videoBeans);
}
