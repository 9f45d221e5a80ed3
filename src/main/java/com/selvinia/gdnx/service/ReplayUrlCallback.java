package com.selvinia.gdnx.service;

import com.selvinia.gdnx.ui.action.QuadCallback;

/**
 * Same as MediaUrlCallback: on success the url is cached by path, then the caller receives the
 * cached url with success true and state 4.
 */
class ReplayUrlCallback implements QuadCallback {
    final XwgService service;
    final QuadCallback callback;

    ReplayUrlCallback(XwgService service, QuadCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onQuadResult(String filepath, String url, boolean uploadSuccess, int state) {
        if (uploadSuccess) {
            service.uploadedUrls.put(filepath, url);
        }
        if (callback != null) {
            callback.onQuadResult(filepath, service.uploadedUrls.get(filepath), uploadSuccess,
                    4);

        }
    }
}
