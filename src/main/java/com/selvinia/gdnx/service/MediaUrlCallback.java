/*
 * Wraps a QuadCallback and caches each successful upload's url by file path in the service's
 * uploadedUrls before the caller is told. Successes reach the caller with the cached url and state
 * 4. Failures pass the upload's own url and state through. A null callback only updates the cache.
 */
package com.selvinia.gdnx.service;

import com.selvinia.gdnx.ui.action.QuadCallback;

/**
 * 记录上传得到的url后回调给调用方
 */
class MediaUrlCallback implements QuadCallback {

    final XwgService service;
    final QuadCallback callback;

    MediaUrlCallback(XwgService service, final QuadCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onQuadResult(String filepath, String url, boolean uploadSuccess, int state) {
        if (uploadSuccess) {
            service.uploadedUrls.put(filepath, url);
        }
        if (callback != null) {
            if (uploadSuccess) {
                callback.onQuadResult(filepath, service.uploadedUrls.get(filepath), true, 4);
            } else {
                callback.onQuadResult(filepath, url, false, state);
            }
        }

    }
}
