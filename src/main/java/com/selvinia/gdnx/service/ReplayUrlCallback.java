package com.selvinia.gdnx.service;

import com.selvinia.gdnx.ui.action.QuadCallback;

/**
 * As in MediaUrlCallback, a successful upload's url is cached by path. The caller always gets the
 * cached url, the upload's success flag and state 4, so after a failure that url is null or an
 * earlier upload's. MediaUrlCallback passes a failed upload's own url and state instead.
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
