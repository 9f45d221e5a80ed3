// Stand-in for the QQ connect SDK (sign-in/share service, not served): a share goes to the QQ app by
// its share address (to a friend, or to Qzone), as the SDK hands it over, and is reported done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Bundle p = params == null ? new Bundle() : params;
        Uri.Builder share = Uri.parse(p.getInt("cflag") == 1 ? "mqqapi://share/to_qzone" : "mqqapi://share/to_fri")
                .buildUpon().appendQueryParameter("share_id", appId);
        for (String key : new String[] {"title", "summary", "targetUrl", "imageUrl", "appName"}) {
            if (p.getString(key) != null) {
                share.appendQueryParameter(key, p.getString(key));
            }
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, share.build()));
        if (listener != null) {
            try {
                listener.onComplete(new JSONObject().put("ret", 0));
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        }
    }

    /** No share is ever pending, so no result belongs to this SDK. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
