package dd.share.open.sdk.api;

/**
 * Broadcast actions and data prefixes used to register this app with the DingTalk app.
 */
public final class ShareConstants {
    public static final String EXPAND_REGISTER_APP = "com.alibaba.android.rimet.share.ACTION_REGISTER_APP";
    public static final String EXPAND_UNREGISTER_APP = "com.alibaba.android.rimet.share.ACTION_UNREGISTER_APP";
    public static final String REGISTER_DATA = "dd_share_register_app_id=";
    public static final String UNREGISTER_DATA = "dd_share_unregister_app_id=";

    private ShareConstants() {
    }
}
