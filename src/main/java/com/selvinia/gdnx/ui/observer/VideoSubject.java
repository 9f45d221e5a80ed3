/*
 * Applies video deletions and updates through LitePal and announces them to VideoObserver
 * instances, through a shared instance returned by getInstance. Each method looks up the stored
 * VideoBean by video_id through DatabaseUtil and changes the database. It then dispatches code 51
 * (onVideoDeleted) or 76 (onVideoUpdated) with that bean.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;

import org.litepal.LitePal;

public class VideoSubject extends ObservableSubject {
    protected VideoSubject() {
    }

    /**
     * Lazy holder: the instance is created on the first getInstance call.
     */
    private static class SingletonHolder {
        static final VideoSubject INSTANCE = new VideoSubject();
    }

    public static VideoSubject getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void deleteVideo(String videoId){
        if(StringUtil.isEmpty(videoId)==false){
            // The bean is fetched before the delete, so observers receive the row's last stored
            // values.
            VideoBean videoBean = DatabaseUtil.getVideoById(videoId);
            LitePal.deleteAll(VideoBean.class, "video_id=?",videoId);
            dispatch(51,videoBean);
        }
    }

    public synchronized void updateVideo(String videoId) {
        // Writes the stored values back under this video_id and then sends the bean; an id with no
        // row sends nothing.
        VideoBean videoBean = DatabaseUtil.getVideoById(videoId);
        if(videoBean!=null){
            videoBean.updateAll("video_id=?",videoId);
            dispatch(76,videoBean);
        }
    }

    public synchronized void setVideoCollected(String videoId,int value) {
        VideoBean videoBean = DatabaseUtil.getVideoById(videoId);
        if(videoBean!=null){
            // 0 is stored as -1 and any other value unchanged: 0 → -1, 3 → 3.
            videoBean.setCollected(value==0?-1:value);
            videoBean.updateAll("video_id=?",videoId);
            dispatch(76,videoBean);
        }
    }

///////////////////////////////////////////////////////////////////////////
// ObservableSubject
///////////////////////////////////////////////////////////////////////////
    @Override
    public void dispatch(Object... objs) {
        // Only codes 51 and 76 are handled, and each casts objs[1] to VideoBean.
        int notifyType = (int) objs[0];
        ArrayList<DataObserver> tempObservers;
        switch (notifyType){
            case 51:{
                tempObservers = observers;
                if(tempObservers!=null){
                    VideoBean videoBean = (VideoBean) objs[1];
                    for(DataObserver observer:tempObservers){
                        if(observer instanceof VideoObserver){
                            VideoObserver recordDataObserver = (VideoObserver)observer;
                            recordDataObserver.onVideoDeleted(videoBean);
                        }
                    }
                }
                break;
            }
            case 76: {
                tempObservers = observers;
                if (tempObservers != null) {
                    VideoBean videoBean = (VideoBean) objs[1];
                    for (DataObserver observer : tempObservers) {
                        if (observer instanceof VideoObserver) {
                            VideoObserver recordDataObserver = (VideoObserver) observer;
                            recordDataObserver.onVideoUpdated(videoBean);
                        }
                    }
                }
                break;
            }

        }
    }

}
