/*
 * HTTP callback for loading the video list as a raw string. On success it clears the loading flag
 * and hands the text to handleListResponse. On timeout or failure it clears the flag, steps the
 * page number back by one, calls retryLoad and shows a toast.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Context;

import com.selvinia.gdnx.bean.VideoFilesListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class VideoFilesListHandler extends QGHttpHandler<VideoFilesListBean> {

        final VideoFilesListActivity activity;

        VideoFilesListHandler(VideoFilesListActivity activity,Context context,
                boolean isdialog,boolean isReturnString) {
            // The isReturnString flag selects the string form of the success callback, which is
            // where the work happens.
            super(context, isdialog,isReturnString);
            this.activity = activity;
        }

        /**
         * The typed success callback is left empty because the response is handled as a string.
         */
        @Override
        public void onGetDataSuccess(VideoFilesListBean result) {
        }
        
        @Override
        public void onGetDataSuccess(String result) {
            super.onGetDataSuccess(result);
            // loading is cleared before handling the response, so code run from handleListResponse
            // sees that no load is in progress.
            activity.loading = false;
            activity.handleListResponse(result );
        }

        @Override
        public void onNetWorkTimeOut() {
            activity.loading = false;
            // Decrements page before retryLoad. For example, a failed load while page is 3 leaves
            // page at 2.
            activity.page--;
            activity.retryLoad();
            ToastUtil.showToast(activity, "网络连接超时，请重试");
        }

        @Override
        public void onNetWorkFailure() {
            activity.loading = false;
            activity.page--;
            activity.retryLoad();
            ToastUtil.showToast(activity, "网络连接失败，请检查您的网络设置");
            
        }
    }
