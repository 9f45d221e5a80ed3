package com.selvinia.gdnx.ui.compaign.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvinia.gdnx.bean.CompainWorkList;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * Applies one page of grade works to the list and queues them for saving.
 */
class GradeHttpHandler extends QGHttpHandler<CompainWorkList> {

    GradeHttpHandler(CompainGradeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onGetDataSuccess(CompainWorkList data) {
        // Cleared first so that scrolling can ask for another page whatever the reply.
        fragment.loading = false;
        if (data.status == 1) {
            fragment.totalCount = data.total;
            // Page 1 replaces the list and the cached works of type 5. Later pages are appended.
            if (fragment.currentPage == 1) {
                DatabaseUtil.deleteCompainWorksByType(5);
                if (fragment.workList != null)
                    fragment.workList.clear();
                fragment.workList.addAll(data.workList);
                fragment.adapter.setWorks(fragment.workList);
                fragment.adapter.notifyDataSetChanged();
                fragment.workList.size();
            } else {
                fragment.workList.addAll(data.workList);
                fragment.adapter.setWorks(fragment.workList);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.handler.post(new GradePostRunnable(this, data));
        } else
        if (!StringUtil.isEmpty(data.message)) {
            // On a status other than 1 that has a message, an empty view is added to the list's
            // parent and set as its empty view.
            View v = fragment.createEmptyView();
            ((ViewGroup)fragment.listView.getParent()).addView(v);
            fragment.listView.setEmptyView(v);
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        fragment.loading = false;
        ToastUtil.showToast(fragment.getActivity(), "\u7F51\u7EDC\u8FDE\u63A5\u8D85\u65F6\uFF0C\u8BF7\u91CD\u8BD5");
        // Tries the cache while currentPage still names the failed page, then steps the page
        // back so the next loadMore asks for the same page again.
        fragment.loadCachedWorks();
        fragment.currentPage--;
    }

    @Override
    public void onNetWorkFailure() {
        fragment.loading = false;
        ToastUtil.showToast(fragment.getActivity(), "\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8BBE\u7F6E");
        fragment.loadCachedWorks();
        fragment.currentPage--;
    }

    final CompainGradeFragment fragment;
}
