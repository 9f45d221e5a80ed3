/*
 * Builds a text fingerprint of an installed package's signing certificates: getSignatures fetches
 * them from the package manager, and getSignatureDigest hex-digests each one in turn and joins the
 * results. Null is returned for a null or empty package name, an unknown package or an empty
 * signature list.
 */
package dd.share.open.sdk.api.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import dd.share.open.sdk.api.codec.HexUtil;

public class SignatureUtil {

  public static String getSignatureDigest(Context context, String packageName) {
    Signature[] signatureArr = getSignatures(context, packageName);
    if (signatureArr != null && signatureArr.length != 0) {
      // 单个签名字符串
      String sig;
      StringBuffer sb = new StringBuffer();
      // 依次拼接每个签名的结果
      for (int i = 0; i < signatureArr.length; i++) {
        // Digests are appended in the order the package manager lists the signers, so the joined
        // string depends on that order.
        sig = HexUtil.hexDigest(signatureArr[i].toByteArray());
        sb.append(sig);
      }
      return sb.toString();
    }
    return null;
  }

  private static Signature[] getSignatures(Context context, String packageName) {
    if (packageName != null && packageName.length() != 0) {
      PackageManager manager = context.getPackageManager();

      PackageInfo packageInfo;
      try {
        packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      } catch (PackageManager.NameNotFoundException e) {
        return null;
      }

      if (packageInfo == null) {
        return null;
      } else {
        return packageInfo.signatures;
      }
    } else {
      return null;
    }
  }
}
