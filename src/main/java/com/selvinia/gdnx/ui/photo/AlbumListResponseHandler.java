/*
 * Receives album-list pages for AblumListActivity as a raw JSON string and passes that string to
 * the activity's parser. On timeout or network failure it clears the loading flag, moves
 * pageNumber back by one and shows the empty state with a toast.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;

import com.selvinia.gdnx.bean.AblumListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class AlbumListResponseHandler extends QGHttpHandler<AblumListBean> {
    final AblumListActivity activity;

    AlbumListResponseHandler(AblumListActivity activity, Context context, boolean isdialog,
                      boolean isReturnString) {
        super(context, isdialog, isReturnString);
        this.activity = activity;

    }

    @Override
    public void onNetWorkTimeOut() {
        activity.loading = false;
        // Stepping pageNumber back by one gives up the page that failed. For example, a failed
        // load while pageNumber is 3 leaves it at 2.
        activity.pageNumber--;
        activity.showEmptyState();
        ToastUtil.show(activity, "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        activity.loading = false;
        activity.pageNumber--;
        activity.showEmptyState();
        ToastUtil.show(activity, "网络连接失败，请检查您的网络设置");
    }

    /**
     * The typed overload does nothing; results are handled in the String overload below.
     */
    @Override
    public void onGetDataSuccess(AblumListBean data) {
    }

    @Override
    public void onGetDataSuccess(String json) {
        // The base class handles the string first, then loading is cleared before the activity
        // parses the list.
        super.onGetDataSuccess(json);
        activity.loading = false;
        activity.parseAlbumList(json);
    }
}
