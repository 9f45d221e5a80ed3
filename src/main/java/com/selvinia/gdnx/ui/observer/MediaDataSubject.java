/*
 * Single hub for photo and video-file changes. Each public method writes through LitePal and then
 * dispatches a numbered event. dispatch routes the photo codes (44, 46, 75) to PhotoAlbumObserver
 * and the video-file codes (109, 110, 111) to VideoDataObserver. One observer collection serves
 * both kinds, so the instanceof checks decide who hears what. All public methods except dispatch
 * are synchronized, so each write and its broadcast complete before another such call starts.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.bean.sql.VideoFilesBean;
import com.selvinia.gdnx.util.DbUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

import org.litepal.LitePal;

public class MediaDataSubject extends ObservableSubject {
    protected MediaDataSubject() {
    }

    private static class MediaSubjectHolder {
        static final MediaDataSubject INSTANCE = new MediaDataSubject();
    }

    public static MediaDataSubject getInstance() {
        return MediaSubjectHolder.INSTANCE;
    }

    /**
     * save() lets LitePal insert or update according to the bean's own saved state. A null bean is
     * ignored and sends no event.
     */
    public synchronized void saveVideoFile(VideoFilesBean videoFilesBean) {
        if (videoFilesBean != null) {
            videoFilesBean.save();
            dispatch(109, videoFilesBean);
        }
    }

    public synchronized void deleteVideoFiles(VideoFilesBean videoFilesBean) {
        if (videoFilesBean != null) {
            // Deletes every video-file row that shares this album_id, not just one record, and
            // reports the bean that was passed in.
            LitePal.deleteAll(VideoFilesBean.class, "album_id=?", videoFilesBean.getAlbum_id());
            dispatch(110, videoFilesBean);
        }
    }

    public synchronized void updateVideoFiles(VideoFilesBean videoFilesBean) {
        if (videoFilesBean != null) {
            // Every row with this album_id receives the bean's field values, so one call rewrites
            // all rows of that album.
            videoFilesBean.updateAll("album_id=?", videoFilesBean.getAlbum_id());
            dispatch(111, videoFilesBean);
        }
    }

    public synchronized void deletePhoto(String photo_id) {
        // An id that StringUtil.isEmpty rejects skips the deletion and sends nothing.
        if (!StringUtil.isEmpty(photo_id)) {
            LitePal.deleteAll(PhotoBean.class, "photo_id=?", photo_id);
            // The row is already deleted, so observers receive a new PhotoBean whose only assigned
            // field is photo_id.
            PhotoBean oPhotoBean = new PhotoBean();
            oPhotoBean.setPhoto_id(photo_id);
            dispatch(46, oPhotoBean);
        }
    }

    /**
     * 通知视频相关变化
     *
     * @param videoBean 视频数据
     */
    public synchronized void notifyVideoChanged(VideoBean videoBean) {
        // A null bean is dropped; otherwise the bean is dispatched under type 75, the code that
        // setPhotoCollected also uses.
        if (videoBean != null) {
            dispatch(75, videoBean);
        }
    }

    public synchronized void setPhotoCollected(String photo_id, int collected) {
        PhotoBean photoBean = DbUtil.getPhotoById(photo_id);
        if (photoBean != null) {
            // Zero is written as -1 and any other value as given: collected 0 stores -1, and
            // collected 1 stores 1. An unknown photo_id fires nothing.
            photoBean.setCollected(collected == 0 ? -1 : collected);
            photoBean.updateAll("photo_id=?", photoBean.getPhoto_id());
            dispatch(75, photoBean);
        }
    }

    public synchronized void savePhotos(List<PhotoBean> listPhotoBean) {
        // Null or empty lists do nothing. Otherwise LitePal.saveAll stores the whole list, and
        // then a single type 44 event carries it to observers.
        if (listPhotoBean != null && listPhotoBean.size() > 0) {
            LitePal.saveAll(listPhotoBean);
            dispatch(44, listPhotoBean);
        }
    }

    @Override
    public void dispatch(Object... params) {
        // params[0] 为通知类型，params[1] 为通知数据
        int notifyType = (int) params[0];
        switch (notifyType) {
            case 75:
                // The instanceof test guards the cast, so a type 75 payload that is not a
                // PhotoBean, including null, reaches no observer.
                if (observers != null && params[1] instanceof PhotoBean) {
                    PhotoBean photoBean = (PhotoBean) params[1];
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof PhotoAlbumObserver) {
                            final PhotoAlbumObserver recordDataObserver = (PhotoAlbumObserver) observer;
                            recordDataObserver.onPhotoUpdated(photoBean);
                        }
                    }
                }
                break;
            case 44:
                if (observers != null) {
                    // Unlike case 75, the cases from here on cast without checking, so a payload
                    // of the wrong type throws ClassCastException.
                    List<PhotoBean> listPhotoBean = (List<PhotoBean>) params[1];
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof PhotoAlbumObserver) {
                            final PhotoAlbumObserver recordDataObserver = (PhotoAlbumObserver) observer;
                            recordDataObserver.onPhotosSaved(listPhotoBean);
                        }
                    }
                }
                break;
            case 46:
                if (observers != null) {
                    PhotoBean photoBean = (PhotoBean) params[1];
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof PhotoAlbumObserver) {
                            final PhotoAlbumObserver recordDataObserver = (PhotoAlbumObserver) observer;
                            recordDataObserver.onPhotoDeleted(photoBean);
                        }
                    }
                }
                break;
            // Video-file events go only to VideoDataObserver implementations. An observer that
            // implements both interfaces receives both photo and video events.
            case 109:
                if (observers != null) {
                    VideoFilesBean videoFilesBean = (VideoFilesBean) params[1];
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof VideoDataObserver) {
                            final VideoDataObserver recordDataObserver = (VideoDataObserver) observer;
                            recordDataObserver.onVideoFileSaved(videoFilesBean);
                        }
                    }
                }

                break;
            case 111:
                if (observers != null) {
                    VideoFilesBean videoFilesBean = (VideoFilesBean) params[1];
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof VideoDataObserver) {
                            final VideoDataObserver recordDataObserver = (VideoDataObserver) observer;
                            recordDataObserver.onVideoFileUpdated(videoFilesBean);
                        }
                    }
                }
                break;
            case 110:
                if (observers != null) {
                    VideoFilesBean videoFilesBean = (VideoFilesBean) params[1];
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof VideoDataObserver) {
                            final VideoDataObserver recordDataObserver = (VideoDataObserver) observer;
                            recordDataObserver.onVideoFileDeleted(videoFilesBean);
                        }
                    }
                }
                break;

        }
    }
}
