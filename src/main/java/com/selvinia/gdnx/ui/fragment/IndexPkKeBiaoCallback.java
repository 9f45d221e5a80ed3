/*
 * Result callback for fetching a secondary id. On success it stores the id on the fragment and
 * opens PkKeBiaoActivity with pkSchoolId, this id and isLimited. On failure it clears the id and
 * shows a toast asking the user to retry.
 */
package com.selvinia.gdnx.ui.fragment;

import com.selvinia.gdnx.ui.widget.ToastUtil;
import com.selvinia.gdnx.ui.zbpk.PkKeBiaoActivity;
import com.selvinia.gdnx.util.UserInfoCache;

class IndexPkKeBiaoCallback implements UserInfoCache.ResultCallback {
    final IndexFragment fragment;

    IndexPkKeBiaoCallback(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(String secondaryId) {
        fragment.secondaryId = secondaryId;
        PkKeBiaoActivity.activityStart(fragment.getActivity(), fragment.pkSchoolId, fragment.secondaryId, fragment.isLimited);
    }

    @Override
    public void failed(String error) {
        // Clearing the id keeps a value from an earlier success from staying on the fragment after
        // a failed fetch.
        fragment.secondaryId = null;
        ToastUtil.getInstance().showDefault(fragment.getActivity(), "获取关键参数失败，请重试");
    }
}
