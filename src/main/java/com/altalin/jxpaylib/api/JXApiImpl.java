/*
 * Starts a payment in one of two ways: it launches the installed jxsh app's splash screen with the
 * order id, or, if that app is absent, opens WebActivity on a checked URL for order types 0 and 1.
 * Every sendReq call first goes through the shared OneClickUtil throttle, so a call within 800 ms
 * of the last accepted one is silently dropped. The result comes back later as an Intent that the
 * host passes to handleIntent, which maps jx_code to the HandleBack callback.
 */
package com.altalin.jxpaylib.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.altalin.jxpaylib.WebActivity;
import com.altalin.jxpaylib.util.OneClickUtil;

/**
 * 支付SDK实现
 */

public class JXApiImpl implements IJXAPI {
    private static final String TAG = "jxpaylib.JXApiImpl";

    private Context context;
    private HandleBack callBack;

    protected JXApiImpl(Context context, HandleBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }


    @Override
    public void sendReq(int orderType, String orderId, String url) {
        // check() returns true when the last accepted call was at most 800 ms ago; since the
        // throttle is a process-wide singleton, this window is shared by every JXApiImpl instance.
        if (OneClickUtil.getInstance().check()) {//防止多次请求
            return;
        }

        if (isAppInstalled()) {//拉取app
            try {
                Intent intent = new Intent();
                // NEW_TASK lets startActivity work even when context is not an Activity; with
                // MULTIPLE_TASK the external app is started in a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.setClassName("com.urthinker.altalin.jxsh",
                        "com.urthinker.altalin.jxsh.activity.main.SplashActivity");
                Bundle bundle = new Bundle();
                bundle.putString("origin", context.getClass().getName());
                bundle.putString("packageName", context.getPackageName());
                // A null orderId is sent as an empty string, so the orderId extra is always a
                // non-null string.
                bundle.putString("orderId", orderId == null ? "" : orderId);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (orderType == 0 || orderType == 1) {// 跳转到h5页面
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            // Either check is enough, so a host name with no scheme can fail URLUtil.isValidUrl
            // yet still pass through Patterns.WEB_URL.
            if (URLUtil.isValidUrl(url) || Patterns.WEB_URL.matcher(url).matches()) {
                Intent intent = new Intent(context, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("origin", context.getClass().getName());
                bundle.putString("orderId", orderId == null ? "" : orderId);
                bundle.putString("url", url);
                bundle.putInt("orderType", orderType);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "地址错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // The intent itself must not be null; only missing extras are tolerated.
        if (bundle != null) {
            String type = bundle.getString("jx_type");
            if ("jxpay".equalsIgnoreCase(type)) {
                // getInt returns 0 when jx_code is absent, so a missing code is reported as a
                // cancel; any value other than -1 or 0 triggers no callback.
                int code = bundle.getInt("jx_code");
                if (code == -1) {//success
                    callBack.onPaySuccess();
                } else if (code == 0) {//cancel
                    callBack.onPayCancel();
                }

            }
        }
    }


    /**
     * 判断terminal app是否已经安装
     */
    private boolean isAppInstalled() {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is not found; the exception is caught,
            // packageInfo stays null and the method reports the app as not installed.
            packageInfo = context.getPackageManager().getPackageInfo(
                    "com.urthinker.altalin.jxsh", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            Log.e(TAG, "jxsh is not installed!");
            return false;
        }
        Log.i(TAG, "jxsh is installed.");
        return true;
    }


    /**
     * Implemented by the host to receive the payment outcome, which is delivered only through
     * handleIntent.
     */
    public interface HandleBack {
        void onPaySuccess();

        void onPayCancel();
    }
}
