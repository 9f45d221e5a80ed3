/*
 * Callbacks PhotoAlbumSubject.dispatch invokes after album or photo rows are added, updated,
 * deleted or saved; a photo deletion carries only the photo id.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.bean.sql.PhotoBean;

import java.util.List;

public interface PhotoAlbumObserver extends DataObserver {
    void onAlbumAdded(AblumBean ablumBean);
    void onAlbumUpdated(AblumBean ablumBean);
    void onAlbumDeleted(AblumBean ablumBean);
    void onPhotoDeleted(PhotoBean photoBean);
    void onPhotoUpdated(PhotoBean photoBeans);
    void onPhotosSaved(List<PhotoBean> listBlogs);
}
