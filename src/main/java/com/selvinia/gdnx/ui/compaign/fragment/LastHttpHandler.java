package com.selvinia.gdnx.ui.compaign.fragment;

import android.content.Context;

import com.selvinia.gdnx.bean.CompainWorkList;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * Applies one page of last works. Network failures go through message 4 rather than a toast.
 */
class LastHttpHandler extends QGHttpHandler<CompainWorkList> {

    LastHttpHandler(CompainLastFragment fragment, Context context, boolean flag) {
        super(context, flag);
        this.fragment = fragment;
    }

    @Override
    public void onGetDataSuccess(CompainWorkList data) {
        // Cleared first so that scrolling can ask for another page whatever the reply.
        fragment.isLoading = false;
        // On a status other than 1 that has a message, cached works of type 1 are deleted.
        if (data.status == 1) {
            fragment.total = data.total;
            // Page 1 replaces the list. Later pages are appended.
            if (fragment.page == 1) {
                if (fragment.works != null)
                    fragment.works.clear();
                fragment.works.addAll(data.workList);
                fragment.adapter.setList(fragment.works);
                fragment.adapter.notifyDataSetChanged();
                fragment.works.size();
            } else {
                fragment.works.addAll(data.workList);
                fragment.adapter.setList(fragment.works);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.handler.post(new LastPostRunnable(this, data));
        } else
        if (!StringUtil.isEmpty(data.message)) {
            DatabaseUtil.deleteCompainWorksByType(1);
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        fragment.isLoading = false;
        // Steps the page back, then lets the handler report the failure through message 4.
        fragment.page--;
        fragment.handler.post(new LastTimeoutRetryRunnable(this));
    }

    @Override
    public void onNetWorkFailure() {
        fragment.isLoading = false;
        // Steps the page back, then lets the handler report the failure through message 4.
        fragment.page--;
        fragment.handler.post(new LastSuccessRetryRunnable(this));
    }

    final CompainLastFragment fragment;
}
