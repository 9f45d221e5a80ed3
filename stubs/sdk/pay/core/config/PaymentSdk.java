// Stand-in for the payment SDK's settings (not served): the order values the host app hands over before opening the SDK's payment page.
package sdk.pay.core.config;

import android.content.Context;

public final class PaymentSdk {
    public static String MESSAGE;
    public static String SIGN_MESSAGE;
    public static String APP_ID;
    public static String PAY_CHANNEL;
    public static String OPEN_ID;
    public static String ORDER_NO;
    /** Whether the SDK logs its traffic. */
    public static boolean debug;

    private PaymentSdk() {
    }

    /** Keeps the signed order for the payment page (WebViewActivity reads these fields). */
    public static void init(Context context, String message, String signMessage, String appId,
                            String payChannel, String openId) {
        MESSAGE = message;
        SIGN_MESSAGE = signMessage;
        APP_ID = appId;
        PAY_CHANNEL = payChannel;
        OPEN_ID = openId;
    }
}
