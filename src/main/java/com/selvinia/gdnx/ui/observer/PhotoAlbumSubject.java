/*
 * Persists album and photo changes with LitePal and announces each one to PhotoAlbumObserver
 * instances, through a shared instance returned by getInstance. Each public method checks its
 * input, then saves, updates or deletes rows. It then calls dispatch with an integer code and the
 * affected bean or list, and dispatch casts that payload and calls one observer callback. Albums
 * are matched by album_id and photos by photo_id. A null bean, an empty id, a null or empty list,
 * or an id that finds no photo in setPhotoCollected leads to no write and no notification.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class PhotoAlbumSubject extends ObservableSubject {
    protected PhotoAlbumSubject() {
    }

    private static class SingletonHolder {
        /**
         * Lazy holder: the instance is created on the first getInstance call.
         */
        static final PhotoAlbumSubject INSTANCE = new PhotoAlbumSubject();
    }

    public static PhotoAlbumSubject getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void addAlbum(AblumBean ablumBean){
        if(ablumBean!=null){
            // save() inserts the album row before observers hear of it; code 41 reaches
            // onAlbumAdded.
            ablumBean.save();
            dispatch(41,ablumBean);
        }
    }

    public synchronized void deleteAlbum(AblumBean ablumBean){
        if(ablumBean!=null){
            // Removes every row sharing this album_id; observers then get the caller's bean,
            // fields intact, through onAlbumDeleted.
            LitePal.deleteAll(AblumBean.class, "album_id=?",ablumBean.getAlbum_id());
            dispatch(42, ablumBean);
        }
    }

    public synchronized void updateAlbum(AblumBean album) {
        if(album!=null){
            // Copies this bean's values onto each row with the same album_id; code 43 reaches
            // onAlbumUpdated.
            album.updateAll("album_id=?",album.getAlbum_id());
            dispatch(43,album);
        }
    }

    public synchronized void deletePhoto(String photoId){
        if(StringUtil.isEmpty(photoId)==false){
            LitePal.deleteAll(PhotoBean.class, "photo_id=?",photoId);
            // The row is already gone, so observers receive a new PhotoBean whose photo_id is set
            // and whose other fields keep their defaults.
            PhotoBean photoBean = new PhotoBean();
            photoBean.setPhoto_id(photoId);
            dispatch(46,photoBean);
        }
    }

    public synchronized void updatePhoto(PhotoBean photoBean) {
        if(photoBean!=null){
            // Updates all rows with this photo_id; both updatePhoto and setPhotoCollected send
            // code 75, which reaches onPhotoUpdated.
            photoBean.updateAll("photo_id=?",photoBean.getPhoto_id());
            dispatch(75,photoBean);
        }
    }

    public synchronized void setPhotoCollected(String photoId,int value) {
        PhotoBean photoBean = DatabaseUtil.getPhotoById(photoId);
        if(photoBean!=null){
            // 0 is stored as -1 and any other value unchanged: 0 → -1, 2 → 2.
            photoBean.setCollected(value==0?-1:value);
            photoBean.updateAll("photo_id=?",photoBean.getPhoto_id());
            dispatch(75,photoBean);
        }
    }

    public synchronized void savePhotos(List<PhotoBean> listPhotoBean){
        if(listPhotoBean!=null&&listPhotoBean.size()>0){
            // saveAll writes the whole list in one call, and then the same list goes out under
            // code 44 to onPhotosSaved.
            LitePal.saveAll(listPhotoBean);
            dispatch(44,listPhotoBean);
        }

    }

///////////////////////////////////////////////////////////////////////////
// ObservableSubject
///////////////////////////////////////////////////////////////////////////
    @Override
    public void dispatch(Object... objs) {
        // Each case ends in break, so their order does not matter; a code with no case sends
        // nothing.
        int notifyType = (int) objs[0];
        ArrayList<DataObserver> tempObservers;
        switch (notifyType){
            case 41:{
                tempObservers = observers;
                if(tempObservers!=null){
                    // Each case casts objs[1] to the type its sender passes; sending another type
                    // under that code throws ClassCastException.
                    AblumBean ablumBean = (AblumBean) objs[1];
                    for(DataObserver observer:tempObservers){
                        if(observer instanceof PhotoAlbumObserver){
                            PhotoAlbumObserver recordDataObserver = (PhotoAlbumObserver)observer;
                            recordDataObserver.onAlbumAdded(ablumBean);
                        }
                    }
                }
                break;
            }
            case 43:{
                tempObservers = observers;
                if(tempObservers!=null){
                    AblumBean ablumBean = (AblumBean) objs[1];
                    for(DataObserver observer:tempObservers){
                        if(observer instanceof PhotoAlbumObserver){
                            PhotoAlbumObserver recordDataObserver = (PhotoAlbumObserver)observer;
                            recordDataObserver.onAlbumUpdated(ablumBean);
                        }
                    }
                }
                break;
            }
            case 42:{
                tempObservers = observers;
                if(tempObservers!=null){
                    AblumBean ablumBean = (AblumBean) objs[1];
                    for(DataObserver observer:tempObservers){
                        if(observer instanceof PhotoAlbumObserver){
                            PhotoAlbumObserver recordDataObserver = (PhotoAlbumObserver)observer;
                            recordDataObserver.onAlbumDeleted(ablumBean);
                        }
                    }
                }
                break;
            }
            case 46:{
                tempObservers = observers;
                if(tempObservers!=null){
                    PhotoBean photoBean = (PhotoBean) objs[1];
                    for(DataObserver observer:tempObservers){
                        if(observer instanceof PhotoAlbumObserver){
                            PhotoAlbumObserver recordDataObserver = (PhotoAlbumObserver)observer;
                            recordDataObserver.onPhotoDeleted(photoBean);
                        }
                    }
                }
                break;
            }

            case 75: {
                tempObservers = observers;
                if (tempObservers != null) {
                    PhotoBean photoBean = (PhotoBean) objs[1];
                    for (DataObserver observer : tempObservers) {
                        if (observer instanceof PhotoAlbumObserver) {
                            PhotoAlbumObserver recordDataObserver = (PhotoAlbumObserver) observer;
                            recordDataObserver.onPhotoUpdated(photoBean);
                        }
                    }
                }
                break;
            }
            case 44:{
                tempObservers = observers;
                if(tempObservers!=null){
                    List<PhotoBean> listPhotoBean = (List<PhotoBean>) objs[1];
                    for(DataObserver observer:tempObservers){
                        if(observer instanceof PhotoAlbumObserver){
                            PhotoAlbumObserver recordDataObserver = (PhotoAlbumObserver)observer;
                            recordDataObserver.onPhotosSaved(listPhotoBean);
                        }
                    }
                }
                break;
            }

        }
    }

}
