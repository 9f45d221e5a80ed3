/*
 * Handles the last fragment's paged work-list response. On success it fills the fragment's list
 * and adapter and queues the works for saving. On a timeout or failure it steps the page back and
 * posts a runnable that asks the fragment's handler, through message 4, to load cached works.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.content.Context;

import com.selvinia.gdnx.bean.CompainWorkList;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

class LastHttpHandler extends QGHttpHandler<CompainWorkList> {

    LastHttpHandler(CompainLastFragment fragment, Context context, boolean isdialog) {
        super(context, isdialog);
        this.fragment = fragment;
    }

    @Override
    public void onGetDataSuccess(CompainWorkList data) {
        fragment.loading = false;
        if (data.status == 1) {
            fragment.totalCount = data.total;
            // Page 1 replaces the list and the cached works of type 1. Later pages are appended.
            if (fragment.currentPage == 1) {
                DatabaseUtil.deleteCompainWorksByType(1);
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
            fragment.handler.post(new LastPostRunnable(this, data));
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        fragment.loading = false;
        // The page is decremented before the cache load is queued, so the next loadMore asks for
        // the same page; the load itself runs later, on the handler.
        fragment.currentPage--;
        fragment.handler.post(new LastTimeoutRetryRunnable(this));
    }

    @Override
    public void onNetWorkFailure() {
        fragment.loading = false;
        fragment.currentPage--;
        fragment.handler.post(new LastSuccessRetryRunnable(this));
    }

    final CompainLastFragment fragment;
}
