/*
 * Static factory for DingShareApi, with signature checking off unless isVerifySign is true.
 */
package dd.share.open.sdk.api;

import android.content.Context;

public class ShareApiFactory {
  public static IDingShareApi create(Context mContext, String appId) {
    return new DingShareApi(mContext, appId);
  }

  public static IDingShareApi create(Context mContext, String appId, boolean isVerifySign) {
    return new DingShareApi(mContext, appId, isVerifySign);
  }
}
