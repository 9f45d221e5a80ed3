/*
 * Receives a page of photos for ClassPhotoListActivity and clears the loading flag in every
 * outcome. A reply with status 1 and at least one photo stores the total and hands the photos to
 * savePhotoList. Empty, rejected or failed loads run PhotoEmptyStateUpdater right away, and
 * network errors also show a toast.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;

import com.selvinia.gdnx.bean.PhotoListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class PhotoListDataHandler extends QGHttpHandler<PhotoListBean> {
    final ClassPhotoListActivity activity;

    PhotoListDataHandler(ClassPhotoListActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.loading = false;
        new PhotoEmptyStateUpdater(activity).run();
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        activity.loading = false;
        new PhotoEmptyStateUpdater(activity).run();
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(PhotoListBean datas) {
        activity.loading = false;
        if (activity.pageIndex == 1) {
            // Page 1 is cleared before the reply is checked, so a first page that comes back empty
            // leaves the list empty and the empty view showing.
            activity.photoList.clear();
        }
        if (datas != null && datas.status == 1 && datas.photo != null
                && datas.photo.size() > 0) {
            activity.totalCount = datas.total;
            activity.savePhotoList(datas.photo);
        } else {
            new PhotoEmptyStateUpdater(activity).run();
        }
    }
}
