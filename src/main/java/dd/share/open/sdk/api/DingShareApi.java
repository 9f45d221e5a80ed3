/*
 * Connects this app to the package "com.alibaba.android.rimet": it registers and unregisters the
 * appId, sends requests, reports install state and version, and dispatches incoming intents to a
 * DingResponseHandler. Outbound operations first pass checkAppSignature, which is skipped unless
 * needSignatureCheck was set at construction, so with the two-argument constructor it always
 * passes. isInstalled applies the same check, and getRemoteVersion, the feature probes and
 * openDingApp all go through isInstalled, returning 0 or false when it fails. registerApp can
 * replace the appId, and later calls use the new value.
 */
package dd.share.open.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.message.DDMessage;
import com.android.dingtalk.share.ddsharemodule.message.a_2;
import com.android.dingtalk.share.ddsharemodule.message.l;
import dd.share.open.sdk.api.util.ShareKeyReader;
import dd.share.open.sdk.api.util.SignatureUtil;

/**
 * DingShareApiEntrance
 */
public class DingShareApi implements IDingShareApi {
  private static final String TAG = "DDShareApi";
  private Context context;
  private String appId;
  /**
   * When false, every signature check returns true and only logs at debug level.
   */
  private boolean needSignatureCheck;

  /**
   * 构造
   *
   * @param context 应用程序或Activity的Context
   * @param appId 应用的appId
   */
  public DingShareApi(Context context, String appId) {
    this(context, appId, false);
  }

  /**
   * 构造
   *
   * @param context 应用程序或Activity的Context
   * @param appId 应用的appId
   * @param needSignatureCheck 是否需要进行dd app的签名校验
   */
  public DingShareApi(Context context, String appId, boolean needSignatureCheck) {
    this.context = context;
    this.appId = appId;
    this.needSignatureCheck = needSignatureCheck;
  }

  @Override
  public boolean registerApp(String appId) {
    // With checking on, the installed package's certificate digest must equal the expected
    // constant, or registration is refused.
    if (!checkAppSignature("com.alibaba.android.rimet")) {
      Log.e(TAG, "register app failed for alipay app signature check failed");
      return false;
    } else {
      // A null argument keeps the appId from construction; any non-null value, even an empty one,
      // replaces it for all later calls.
      if (appId != null) {
        this.appId = appId;
      }

      Log.d(TAG, "register app " + this.context.getPackageName());
      // The payload is REGISTER_DATA followed by the appId; if the appId is still null,
      // concatenation appends the text null.
      DDMessage.a(this.context, "com.alibaba.android.rimet", ShareConstants.EXPAND_REGISTER_APP, ShareConstants.REGISTER_DATA + this.appId);
      return true;
    }
  }

  @Override
  public void unregisterApp() {
    if (!checkAppSignature("com.alibaba.android.rimet")) {
      Log.e(TAG, "unregister app failed for dd app signature check failed");
      return;
    }

    // Unlike registerApp, a null or empty appId is refused here and only logged.
    if (this.appId != null && this.appId.length() != 0) {
      Log.d(TAG, "unregister app " + this.context.getPackageName());
      DDMessage.a(this.context, "com.alibaba.android.rimet", ShareConstants.EXPAND_UNREGISTER_APP, ShareConstants.UNREGISTER_DATA + this.appId);
    } else {
      Log.e(TAG, "unregisterApp fail, appId is empty");
    }
  }

  @Override
  public boolean isInstalled() {
    PackageManager packageManager = this.context.getPackageManager();

    try {
      PackageInfo packageInfo = packageManager.getPackageInfo("com.alibaba.android.rimet", PackageManager.GET_SIGNATURES);
      // Being installed is not enough: with checking on, a certificate mismatch also yields false.
      return packageInfo != null && checkAppSignature("com.alibaba.android.rimet");
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  @Override
  public boolean handleIntent(Intent intent, DingResponseHandler handler) {
    String packageName = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME");
    // Nothing is decoded unless the sender's package name is present and non-empty and a handler
    // is given.
    if (packageName != null && packageName.length() != 0 && handler != null) {
      // A missing command type reads as 0 and reaches the default branch, returning false. Types 1
      // and 2 are decoded as responses and 3 and 4 as requests, each from the full extras bundle.
      int commandType = intent.getIntExtra("android.intent.ding.EXTRA_COMMAND_TYPE", 0);

      switch (commandType) {
        case 1:
          l.b_2 authResp = new l.b_2(intent.getExtras());
          handler.onResponse(authResp);
          return true;
        case 2:
          l.b_2 authRespCard = new l.b_2(intent.getExtras());
          handler.onResponse(authRespCard);
          return true;
        case 3:
          l.a_2 getMessageReq = new l.a_2(intent.getExtras());
          handler.onRequest(getMessageReq);
          return true;
        case 4:
          l.a_2 showMessageReq = new l.a_2(intent.getExtras());
          handler.onRequest(showMessageReq);
          return true;
        default:
          return false;
      }
    } else {
      Log.e("TAG", "invalid argument");
      return false;
    }
  }

  @Override
  public boolean supportsFeatureV1() {
    // Strictly greater, so a value equal to the threshold, or the 0 returned for a missing or
    // rejected app, counts as unsupported.
    return this.getRemoteVersion() > 20151125;
  }

  @Override
  public boolean supportsFeatureV2() {
    return this.getRemoteVersion() > 20160214;
  }

  @Override
  public int getRemoteVersion() {
    if (!isInstalled()) {
      Log.e(TAG, "open dd app failed, not installed or signature check failed");
      return 0;
    }

    // If the meta-data bundle exists but lacks the key, this also yields 0, the same value as a
    // failed install check.
    return ShareKeyReader.readShareKey(context, 0);
  }

  @Override
  public boolean openDingApp() {
    if (!isInstalled()) {
      Log.e(TAG, "open dd app failed, not installed or signature check failed");
      return false;
    }

    // Any exception raised while resolving or starting the launch intent is caught and reported as
    // false.
    try {
      PackageManager packageManager = this.context.getPackageManager();
      Intent startIntent = packageManager.getLaunchIntentForPackage("com.alibaba.android.rimet");
      this.context.startActivity(startIntent);
      return true;
    } catch (Exception e) {
      Log.e(TAG, "start dd Main Activity fail, exception = " + e.getMessage());
      return false;
    }
  }

  @Override
  public boolean sendRequest(a_2 baseReq) {
    if (!checkAppSignature("com.alibaba.android.rimet")) {
      Log.e(TAG, "sendReq failed for dd app signature check failed");
      return false;
    } else if (!baseReq.a()) {
      Log.e(TAG, "sendReq checkArgs fail");
      return false;
    } else {
      // The fresh Bundle is passed to b and then, with the current appId, to g_2.a, whose boolean
      // result is returned unchanged.
      Bundle data = new Bundle();
      baseReq.b(data);
      return com.android.dingtalk.share.ddsharemodule.message.g_2.a(this.context, this.appId, data);
    }
  }

  /**
   * Same checks as sendRequest; only the final call differs, using g_2.b instead of g_2.a.
   */
  @Override
  public boolean sendRequestByMode(a_2 baseReq) {
    if (!checkAppSignature("com.alibaba.android.rimet")) {
      Log.e(TAG, "sendReq failed for dd app signature check failed");
      return false;
    } else if (!baseReq.a()) {
      Log.e(TAG, "sendReq checkArgs fail");
      return false;
    } else {
      Bundle data = new Bundle();
      baseReq.b(data);
      return com.android.dingtalk.share.ddsharemodule.message.g_2.b(this.context, this.appId, data);
    }
  }

  private boolean checkAppSignature(String targetPackageName) {
    if (!this.needSignatureCheck) {
      Log.d(TAG, "ignore dd app signature validation");
      return true;
    }

    // getSignatureDigest returns null for a missing package or an empty signature list, and
    // TextUtils.equals treats null as unequal, so the check fails.
    boolean result = TextUtils.equals(SignatureUtil.getSignatureDigest(this.context, targetPackageName), "d2cef93010963d9273440efe6a05dd8d");
    return result;
  }

  private static boolean checkSumsEqual(byte[] sum1, byte[] sum2) {
    if (sum1 != null && sum1.length != 0 && sum2 != null && sum2.length != 0) {
      if (sum1.length != sum2.length) {
        Log.e(TAG, "checkSumConsistent fail, length is different");
        return false;
      }

      for (int i = 0; i < sum1.length; ++i) {
        if (sum1[i] != sum2[i]) {
          return false;
        }
      }

      return true;
    }
    Log.e(TAG, "checkSumConsistent fail, invalid arguments");
    return false;
  }
}
