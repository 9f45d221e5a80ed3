/*
 * Reads an integer from the manifest meta-data of "com.alibaba.android.rimet", returning
 * defaultSdkKey when that package is missing or has no meta-data.
 */
package dd.share.open.sdk.api.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ShareKeyReader {

  public static int readShareKey(Context context, int defaultSdkKey) {
    try {
      PackageManager mg = context.getPackageManager();
      ApplicationInfo info = mg.getApplicationInfo("com.alibaba.android.rimet", PackageManager.GET_META_DATA);
      if (info.metaData != null) {

        // If the bundle exists but lacks this key, Bundle.getInt returns 0, not defaultSdkKey.
        return info.metaData.getInt("android.intent.ding.SHARE_SDK_KEY");
      } else {
        return defaultSdkKey;
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return defaultSdkKey;
    }
  }
}
