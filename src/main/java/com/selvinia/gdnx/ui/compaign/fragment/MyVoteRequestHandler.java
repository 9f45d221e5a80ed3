package com.selvinia.gdnx.ui.compaign.fragment;

import android.content.Context;

import com.selvinia.gdnx.bean.CompainWorkList;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * Response callbacks for one my-vote page request. Every outcome clears fragment.loading so the
 * scroll listener can request again.
 */
class MyVoteRequestHandler extends QGHttpHandler<CompainWorkList> {
    final CompainMyVoteFragment fragment;

    MyVoteRequestHandler(CompainMyVoteFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onGetDataSuccess(CompainWorkList result) {
        fragment.loading = false;
        // Status 1 is treated as success. total becomes the limit that hasMoreData and the scroll
        // listener compare against.
        if (result.status == 1) {
            fragment.totalCount = result.total;
            // Page 1 replaces the shown list and the type 6 cache, which is the type
            // loadCachedWorks reads; later pages are appended to it.
            if (fragment.currentPage == 1) {
                DatabaseUtil.deleteCompainWorksByType(6);
                if (fragment.workList != null) {
                    fragment.workList.clear();
                }
                fragment.workList.addAll(result.workList);
                fragment.adapter.setWorks(fragment.workList);
                fragment.adapter.notifyDataSetChanged();
                fragment.workList.size();
            } else {
                fragment.workList.addAll(result.workList);
                fragment.adapter.setWorks(fragment.workList);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.handler.post(new PostWorkListRunnable(this, result));
        }
    }

    @Override
    public void onNetWorkFailure() {
        fragment.loading = false;
        CompainMyVoteFragment compainMyVoteFragment = fragment;
        ToastUtil.show(fragment.getActivity(), "网络连接失败，请检查您的网络设置");
        fragment.loadCachedWorks();
        // Undoes the increment made in requestPage, once the cache was tried for the failed
        // page, so the next request asks for the same page again.
        compainMyVoteFragment.currentPage--;
    }

    @Override
    public void onNetWorkTimeOut() {
        fragment.loading = false;
        CompainMyVoteFragment compainMyVoteFragment = fragment;
        ToastUtil.show(fragment.getActivity(), "网络连接超时，请重试");
        fragment.loadCachedWorks();
        // Same page rollback as on network failure.
        compainMyVoteFragment.currentPage--;
    }
}
