/*
 * Handles the class fragment's paged work-list response. On success it updates the fragment's
 * list, total and adapter, and hands the new works off to be saved. On a timeout or failure it
 * shows a fixed message, falls back to cached works and steps the page back. It reads and writes
 * the fragment's loading, currentPage, totalCount and workList fields directly.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.content.Context;

import com.selvinia.gdnx.bean.CompainWorkList;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;

class ClassHttpHandler extends QGHttpHandler<CompainWorkList> {

    ClassHttpHandler(CompainClassFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onGetDataSuccess(CompainWorkList data) {
        // Cleared first, on every outcome, so the scroll listener can ask for another page even
        // when status is not 1.
        fragment.loading = false;

        if (data.status == 1) {
            // The stored total lets the scroll listener stop asking for pages once the adapter
            // holds that many items.
            fragment.totalCount = data.total;

            // Page 1 replaces the list and the cached works of type 2. Later pages are appended.
            if (fragment.currentPage == 1) {
                DatabaseUtil.deleteCompainWorksByType(2);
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
            // Saving is deferred to the handler's queue as message 3, so it runs after the page-1
            // delete above.
            fragment.handler.post(new ClassPostRunnable(this, data));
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

    final CompainClassFragment fragment;
}
