// Stand-in for the bank web SDK's settings holder (not served): values the bank pages set and read at run time.
package app.common.config;

public final class AppConfig {
    /** Script the title bar's left button runs; empty closes the page. */
    public static String leftButtonFunc = "";
    /** The page's receipt action text. */
    public static String receiptText = "";
    /** Address of the order result page, a page of the bank's that its web SDK keeps; the order number is appended. */
    public static String PaidItemClickListener = "https://mobile.bank.example/SLPay/cashier?order=";
    /** WeChat app id of the last WeChat payment. */
    public static String BeItemClickListener = "";

    private AppConfig() {
    }
}
