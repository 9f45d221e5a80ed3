/*
 * UserInfoCache result callback whose success and failure handlers both do nothing, so the result
 * is dropped.
 */
package com.selvinia.gdnx.ui.fragment;

import com.selvinia.gdnx.util.UserInfoCache;

class IndexEmptyCallback implements UserInfoCache.ResultCallback {
    final IndexFragment fragment;

    IndexEmptyCallback(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(String content) {

    }

    @Override
    public void failed(String error) {

    }
}
