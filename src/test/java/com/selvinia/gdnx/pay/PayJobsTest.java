package com.selvinia.gdnx.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brinevik.activity.WebJsBridge;
import com.brinevik.activity.WebViewActivity;
import com.brinevik.activity.ZfbPayActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lorvatix.mobile.keyboard.KeyTouchListener;
import com.lorvatix.mobile.keyboard.KeyboardLayout;
import com.lorvatix.mobile.keyboard.KeyboardListener;
import com.lorvatix.mobile.widget.KeyButton;
import com.lorvatix.mobile.widget.KeyboardContext;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.bean.sql.UniformActivtyBean;
import com.selvinia.gdnx.bean.sql.UniformGoodsBean;
import com.selvinia.gdnx.bean.sql.UniformShopCartBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.pay.bankopen.BankCardActivity;
import com.selvinia.gdnx.ui.pay.bankopen.BankCardDetailActivity;
import com.selvinia.gdnx.ui.pay.bankopen.BillDetailActivity;
import com.selvinia.gdnx.ui.pay.bankopen.MyBillActivity;
import com.selvinia.gdnx.ui.pay.bankopen.OpenBankActivity;
import com.selvinia.gdnx.ui.pay.bankopen.OrderListActivity;
import com.selvinia.gdnx.ui.pay.bankopen.ReChargeActivity;
import com.selvinia.gdnx.ui.pay.bankopen.SelectSchoolActivity;
import com.selvinia.gdnx.ui.pay.bankopen.WithdrawalsActivity;
import com.selvinia.gdnx.ui.pay.gdnx.GdnxBillDetailActivity;
import com.selvinia.gdnx.ui.pay.gdnx.GdnxBillListActivity;
import com.selvinia.gdnx.ui.pay.gdnx.GdnxWebViewActivity;
import com.selvinia.gdnx.ui.pay.teacher.BillDetailTeacherActivity;
import com.selvinia.gdnx.ui.pay.teacher.BillListTeacherActivity;
import com.selvinia.gdnx.ui.pay.xa.XaBillDetailActivity;
import com.selvinia.gdnx.ui.uniform.SchoolUniformActivity;
import com.selvinia.gdnx.ui.uniform.SchoolUniformGoodsDetailActivity;
import com.selvinia.gdnx.ui.uniform.SchoolUniformGoodsListActivity;
import com.selvinia.gdnx.ui.uniform.SchoolUniformMyOrderDetailActivity;
import com.selvinia.gdnx.ui.uniform.SchoolUniformMyOrderListActivity;
import com.selvinia.gdnx.ui.uniform.SchoolUniformShopCartActivity;
import com.selvinia.gdnx.ui.uniform.UniformPayConfirmActivity;
import com.selvinia.gdnx.ui.uniform.UniformWebViewActivity;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs of part pay: school-fee bills, bank e-account, web payment bridges, uniform shop. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    private Context app;

    @Before
    public void setUp() {
        app = org.robolectric.RuntimeEnvironment.getApplication();
        // The servers can't be reached: the app's own client then sends nothing and reports a
        // network failure; images are never fetched.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ImageLoader.getInstance().denyNetworkDownloads(true);
        // A logged-in parent, as the login screen stores it.
        Clientuser user = new Clientuser();
        user.setUuid("uuid-1");
        user.setCcid("1001");
        user.save();
        SharePrefrenceUtil.getInstance(app).putString("schoo_id", "77");
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        PayTask.setTestResultStatus(null);
        // Screens leave the app's observer lists (BankSubject, ShopCartNotifier) when destroyed.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    // ---------------------------------------------------------------- school-fee bills

    @Test
    public void billListShowsUnpaidBillsAndOpensDetail() throws Exception {
        MyBillActivity activity = start(MyBillActivity.class);
        idle();
        QGHttpHandler<?> handler = handler("com.selvinia.gdnx.ui.pay.bankopen.BillListHandler", activity, activity, false);
        setField(activity, "loadCount", 1);
        reply(handler, "{\"code\":0,\"total\":2,\"list\":["
                + bill("B1", "O1", 12050, 0) + "," + bill("B2", "O2", 3000, 1) + "]}");

        ListView list = activity.findViewById(R.id.listview_paid);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("be_paid", false));
        assertEquals("O1", ((BillBankBean) next.getSerializableExtra("bill")).getOrder_id());
    }

    @Test
    public void billDetailPayButtonAsksThenRefusesWithoutAccount() {
        BillDetailActivity activity = start(BillDetailActivity.class,
                new Intent(app, BillDetailActivity.class).putExtra("be_paid", true)
                        .putExtra("bill", billBean("O1", 12050, 0)));
        idle();
        Button pay = activity.findViewById(R.id.btn_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.pay_total)).getText().toString().contains("120.5"));

        pay.performClick();
        idle();
        assertEquals("是否确定支付此账单?", popupText(R.id.content));
        popup().findViewById(R.id.btnOK).performClick();
        idle();
        assertEquals(app.getString(R.string.bjxjf_no_account), popupText(R.id.content));
    }

    @Test
    public void billPaymentReplyShowsFailureOrSuccess() throws Exception {
        BillDetailActivity activity = start(BillDetailActivity.class,
                new Intent(app, BillDetailActivity.class).putExtra("be_paid", true)
                        .putExtra("bill", billBean("O1", 12050, 0)));
        idle();
        String cls = "com.selvinia.gdnx.ui.pay.bankopen.PaymentResultHandler";

        reply(handler(cls, activity, activity, false, "O1"), "{\"code\":1,\"msg\":\"订单已关闭\"}");
        assertEquals("订单已关闭", popupText(R.id.popubwindow_ok_content_tv));

        reply(handler(cls, activity, activity, false, "O1"),
                "{\"code\":0,\"Plain\":{\"RespCode\":\"EE1\",\"MsgCode\":\"X\",\"Message\":\"VCR0023卡号不存在\"}}");
        assertEquals("银行卡号输入不正确，请核对后重新输入", popupText(R.id.popubwindow_ok_content_tv));
        assertTrue(!activity.isFinishing());

        reply(handler(cls, activity, activity, false, "O1"), "{\"code\":0,\"Plain\":{\"RespCode\":\"0000\"}}");
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectSchoolListsEachSchoolOnceAndCloses() throws Exception {
        SelectSchoolActivity activity = start(SelectSchoolActivity.class,
                new Intent(app, SelectSchoolActivity.class).putExtra("from", "click_xjf"));
        idle();
        reply(handler("com.selvinia.gdnx.ui.pay.bankopen.RoleListHandler2", activity, activity), "{\"code\":0,\"total\":3,\"list\":["
                + "{\"role\":1,\"topoid\":77,\"topname\":\"一中\",\"oid\":5},{\"role\":1,\"topoid\":77,\"topname\":\"一中\",\"oid\":6},"
                + "{\"role\":1,\"topoid\":88,\"topname\":\"二中\",\"oid\":7}]}");
        ListView list = activity.findViewById(R.id.listview_group);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void teacherBillListOpensDetailWithRole() throws Exception {
        com.selvinia.gdnx.bean.RoleInfo role = new com.selvinia.gdnx.bean.RoleInfo();
        BillListTeacherActivity activity = start(BillListTeacherActivity.class,
                new Intent(app, BillListTeacherActivity.class).putExtra("KEY_ROLE", role));
        idle();
        setField(activity, "pageIndex", 1);
        reply(handler("com.selvinia.gdnx.ui.pay.teacher.BillListHandler", activity, activity, false),
                "{\"code\":0,\"total\":1,\"list\":[{\"bill_id\":\"T1\",\"subject\":\"书本费\",\"pay_amounts\":5000}]}");
        ListView list = activity.findViewById(R.id.listview_paid);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent next = nextStarted(activity, BillDetailTeacherActivity.class);
        assertEquals("T1", ((com.selvinia.gdnx.bean.BillTeacherBean) next.getSerializableExtra("bill")).getBill_id());
        assertNotNull(next.getSerializableExtra("KEY_ROLE"));
        BillDetailTeacherActivity detail = start(BillDetailTeacherActivity.class, next);
        idle();
        assertEquals("T1", ((TextView) detail.findViewById(R.id.bill_number)).getText().toString());
    }

    @Test
    public void gdnxBillListOpensBillDetail() throws Exception {
        GdnxBillListActivity activity = start(GdnxBillListActivity.class);
        idle();
        setField(activity, "pageNo", 1);
        reply(handler("com.selvinia.gdnx.ui.pay.gdnx.BillListHandler", activity, activity, false),
                "{\"code\":0,\"total\":2,\"list\":[" + bill("B5", "O5", 5000, 0) + "," + bill("B6", "O6", 3000, 1) + "]}");
        ListView list = activity.findViewById(R.id.listview_paid);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent next = nextStarted(activity, GdnxBillDetailActivity.class);
        assertEquals("O5", ((BillBankBean) next.getSerializableExtra("bill")).getOrder_id());
    }

    // ---------------------------------------------------------------- bank e-account

    @Test
    public void openBankFormRefusesMissingFields() throws Exception {
        OpenBankActivity activity = start(OpenBankActivity.class,
                new Intent(app, OpenBankActivity.class).putExtra("from", "BANK_OPEN_HU"));
        idle();
        View submit = activity.findViewById(R.id.submit);

        submit.performClick();
        idle();
        assertEquals("请输入姓名", popupText(R.id.popubwindow_ok_content_tv));

        ((EditText) activity.findViewById(R.id.name)).setText("张三");
        submit.performClick();
        idle();
        assertEquals("请输入身份证号", popupText(R.id.popubwindow_ok_content_tv));

        ((EditText) activity.findViewById(R.id.idNo)).setText("11010519491231002x");
        submit.performClick();
        idle();
        assertEquals("请选择银行卡类型", popupText(R.id.popubwindow_ok_content_tv));

        // the bank list arrives; the user picks the first bank in the spinner
        reply(handler("com.selvinia.gdnx.ui.pay.bankopen.BankListHandler", activity, activity, false),
                "{\"code\":0,\"Plain\":{\"RespCode\":\"0000\",\"List\":"
                        + "\"[{\\\"BankId\\\":\\\"ICBC\\\",\\\"BankName\\\":\\\"工商银行\\\",\\\"SupportType\\\":\\\"1\\\"}]\"}}");
        MaterialSpinner banks = activity.findViewById(R.id.spinner);
        assertEquals(3, banks.getItems().size());
        banks.getListView().performItemClick(null, 1, 1);
        submit.performClick();
        idle();
        assertEquals("请输入银行卡号", popupText(R.id.popubwindow_ok_content_tv));

        ((EditText) activity.findViewById(R.id.bankNo)).setText("6222000011112222");
        ((EditText) activity.findViewById(R.id.mobile)).setText("13800000000");
        submit.performClick();
        idle();
        assertEquals("请选择身份证到期日", popupText(R.id.popubwindow_ok_content_tv));
    }

    @Test
    public void rechargeAndWithdrawRefuseBadAmounts() throws Exception {
        BankCardResultBean card = new BankCardResultBean();
        card.setVerify_status("3");
        card.setBank_code("BNS");
        card.setBank_name("农商银行");
        card.setBankcard_no("6230000000001234");
        card.setName("张三");
        card.save();
        ReChargeActivity recharge = start(ReChargeActivity.class);
        idle();
        recharge.findViewById(R.id.btn_sure).performClick();
        idle();
        // the card status query could not be sent
        assertEquals(app.getString(R.string.str_network_failed), ShadowToast.getTextOfLatestToast());
        String status = "{\"code\":0,\"Plain\":{\"RespCode\":\"0000\",\"ResStatus\":\"1\"}}";
        String cls = "com.selvinia.gdnx.ui.pay.bankopen.RechargeStatusHandler";
        reply(handler(cls, recharge, recharge, false), status);
        assertEquals("请输入充值金额", popupText(R.id.popubwindow_ok_content_tv));
        ((EditText) recharge.findViewById(R.id.account)).setText("0");
        reply(handler(cls, recharge, recharge, false), status);
        assertEquals("充值金额必须大于0", popupText(R.id.popubwindow_ok_content_tv));

        WithdrawalsActivity activity = start(WithdrawalsActivity.class);
        idle();
        View sure = activity.findViewById(R.id.btn_sure);
        sure.performClick();
        idle();
        assertEquals("请输入提现金额", popupText(R.id.popubwindow_ok_content_tv));

        ((EditText) activity.findViewById(R.id.account)).setText("0");
        sure.performClick();
        idle();
        assertEquals("提现金额必须大于0", popupText(R.id.popubwindow_ok_content_tv));
    }

    @Test
    public void bankCardListStoresCardAndOpensDetail() throws Exception {
        BankCardActivity activity = start(BankCardActivity.class);
        idle();
        reply(handler("com.selvinia.gdnx.ui.pay.bankopen.BankCardListHandler", activity, activity, false),
                "{\"code\":0,\"data\":{\"list\":[{\"_id\":\"C1\",\"verify_status\":\"3\",\"bank_code\":\"BNS\","
                        + "\"bank_name\":\"农商银行\",\"bankcard_no\":\"6230000000001234\",\"name\":\"张三\","
                        + "\"property\":{\"AcNo\":\"AC1\"}}]}}");
        assertTrue(DatabaseUtil.getVerifiedBankCardResult().getPropertys().contains("AC1"));
        ListView list = activity.findViewById(R.id.listview_bank);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent next = nextStarted(activity, BankCardDetailActivity.class);
        assertEquals("6230000000001234", ((BankCardResultBean) next.getSerializableExtra("bank_info")).getBankcard_no());
    }

    @Test
    public void bankOrderListShowsBankOrders() throws Exception {
        BankCardResultBean card = new BankCardResultBean();
        card.setVerify_status("3");
        card.setBank_code("BNS");
        card.setBankcard_no("6230000000001234");
        card.setName("张三");
        card.save();
        OrderListActivity activity = start(OrderListActivity.class);
        idle();
        String cls = "com.selvinia.gdnx.ui.pay.bankopen.OrderListHandler";
        reply(handler(cls, activity, activity, false), "{\"code\":0,\"Plain\":{\"RespCode\":\"EE1\",\"Message\":\"查询失败\"}}");
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());

        reply(handler(cls, activity, activity, false), "{\"code\":0,\"Plain\":{\"RespCode\":\"0000\",\"List\":"
                + "\"[{\\\"OrderNo\\\":\\\"N1\\\",\\\"MerOrderNo\\\":\\\"M1\\\",\\\"OrderAmount\\\":\\\"100\\\",\\\"OrderStatus\\\":1}]\"}}");
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
    }

    // ---------------------------------------------------------------- web payment and bridges

    @Test
    public void xaBillPaysOnWebPageAndAlipayAnswersUnpaid() throws Exception {
        XaBillDetailActivity bill = start(XaBillDetailActivity.class,
                new Intent(app, XaBillDetailActivity.class).putExtra("be_paid", true)
                        .putExtra("bill", billBean("O4", 5000, 0)));
        idle();
        reply(handler("com.selvinia.gdnx.ui.pay.xa.XaPayResultHandler", bill, bill, false, "O4"),
                "{\"code\":0,\"xa\":{\"url\":\"http://localhost/xa/pay\"}}");
        Intent open = nextStarted(bill, WebViewActivity.class);
        assertEquals("http://localhost/xa/pay", open.getStringExtra("loadUrl"));

        WebViewActivity activity = start(WebViewActivity.class, open);
        assertEquals("http://localhost/xa/pay", shadowOf(webView(activity)).getLastLoadedUrl());
        Object bridge = jsObject(activity, "SysClientJs");
        invoke(bridge, "zhiFuBaoPay", "{\"RESPONSE_STR\":\"app_id=1&biz=2\",\"ORDER_NO\":\"N1\"}");

        awaitToast("支付失败4000");
        assertTrue(ShadowToast.showedToast("支付失败4000"));
        assertTrue(!ShadowToast.showedToast("支付成功"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("loadUrl").endsWith("N1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayPaidOnlyWhenTestSetsIt() throws Exception {
        PayTask.setTestResultStatus("9000");
        ZfbPayActivity activity = start(ZfbPayActivity.class,
                new Intent(app, ZfbPayActivity.class).putExtra("orderInfo", "app_id=1").putExtra("ORDERNO", "N2"));

        awaitToast("支付成功");
        assertTrue(ShadowToast.showedToast("支付成功"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getStringExtra("loadUrl").endsWith("N2"));
    }

    @Test
    public void webPageKeyboardTypesIntoPage() throws Exception {
        WebViewActivity activity = start(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("loadUrl", "http://localhost/pay"));
        WebView web = webView(activity);
        Object bridge = jsObject(activity, "SysClientJs");

        invoke(bridge, "showAllKeyBoard", "{\"length\":3,\"callback\":\"fill('@')\"}");
        idle();
        View keys = ((WebJsBridge) bridge).getKeyBoard().getView();
        for (String k : Arrays.asList("a", "1", "b", "2")) {
            key(keys, k).performClick();
        }
        idle();
        assertEquals("javascript:fill('a1b')", shadowOf(web).getLastLoadedUrl());

        // amount pad: one point, at most two places after it
        invoke(bridge, "showMoneyKeyBoard", "{\"left\":4,\"right\":2,\"callback\":\"amt('@')\"}");
        idle();
        keys = ((WebJsBridge) bridge).getKeyBoard().getView();
        for (String k : Arrays.asList(".", "1", ".", "5", "0", "7")) {
            key(keys, k).performClick();
        }
        idle();
        assertEquals("javascript:amt('1.50')", shadowOf(web).getLastLoadedUrl());

        invoke(bridge, "alertInfo", "{\"title\":\"提示\",\"msg\":\"请确认\",\"ok_text\":\"好\"}");
        idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void gdnxBillPaymentOpensSdkPageWithBridge() throws Exception {
        GdnxBillDetailActivity bill = start(GdnxBillDetailActivity.class,
                new Intent(app, GdnxBillDetailActivity.class).putExtra("be_paid", true)
                        .putExtra("bill", billBean("O3", 5000, 0)));
        idle();
        String cls = "com.selvinia.gdnx.ui.pay.gdnx.PayResultHandler";
        reply(handler(cls, bill, bill, false, "O3"), "{\"code\":3,\"msg\":\"账单已过期\"}");
        assertEquals("账单已过期", popupText(R.id.popubwindow_ok_content_tv));
        assertEquals(null, nextStarted(bill, GdnxWebViewActivity.class));

        reply(handler(cls, bill, bill, false, "O3"),
                "{\"code\":0,\"content\":\"order\",\"signContent\":\"sign\",\"appId\":\"app-1\",\"userId\":\"u1\"}");
        Intent next = nextStarted(bill, GdnxWebViewActivity.class);
        assertNotNull(next);

        GdnxWebViewActivity page = start(GdnxWebViewActivity.class, next);
        idle();
        WebView web = page.findViewById(R.id.dWebView);
        // the page is handed the signed order through the bridge
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("toInfo"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("order"));
        assertEquals("悦农支付", ((TextView) page.findViewById(R.id.left)).getText().toString());

        Object ds = shadowOf(web).getJavascriptInterface("_dsbridge");
        String ok = (String) invoke(ds, "call", "takePhoto", "{\"data\":\"a=1\",\"_dscbstub\":\"cb1\"}");
        assertEquals(0, new org.json.JSONObject(ok).getInt("code"));
        String bad = (String) invoke(ds, "call", "noSuchMethod", "{}");
        assertEquals(-1, new org.json.JSONObject(bad).getInt("code"));

        page.findViewById(R.id.layout_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void wechatPayResultScreen() {
        WebJsBridge.orderNo = "W9";
        WXPayEntryActivity ok = start(WXPayEntryActivity.class);
        ok.onResp(payResp(0));
        Intent next = shadowOf(ok).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("loadUrl").endsWith("W9"));
        assertTrue(ok.isFinishing());

        WXPayEntryActivity failed = start(WXPayEntryActivity.class);
        failed.onResp(payResp(-1));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());

        WXPayEntryActivity cancelled = start(WXPayEntryActivity.class);
        cancelled.onResp(payResp(-2));
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "land")
    public void bankKeyboardKeyTouchTypesLetter() {
        Activity activity = start(WithdrawalsActivity.class);
        KeyboardLayout keyboard = new KeyboardLayout(activity);
        final List<String> typed = new ArrayList<>();
        keyboard.setListener(new KeyboardListener() {
            @Override public void onKeyClick(View key) { typed.add(((KeyButton) key).label); }
            @Override public void onBackspace() { typed.add("DEL"); }
            @Override public void onChangeNumber() { }
            @Override public void onChangeKeyboard() { }
            @Override public void onSymbolKeyboard() { }
            @Override public void done() { typed.add("OK"); }
        });
        KeyTouchListener touch = new KeyTouchListener(new KeyboardContext(activity), keyboard);

        tap(touch, keyboard, 1, 1);
        keyboard.toggleShift();
        tap(touch, keyboard, 1, 1);
        tap(touch, keyboard, keyboard.getKeyboardWidth() - 1, keyboard.getKeyboardHeight() - 1);
        assertEquals(Arrays.asList("q", "Q", "OK"), typed);
    }

    private static void tap(KeyTouchListener touch, View keyboard, int x, int y) {
        touch.onTouch(keyboard, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        touch.onTouch(keyboard, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    // ---------------------------------------------------------------- uniform shop

    @Test
    public void uniformShopListsTasksAndGoodsAndOpensGoods() throws Exception {
        SchoolUniformActivity shop = start(SchoolUniformActivity.class);
        idle();
        setField(shop, "pageIndex", 1);
        reply(handler("com.selvinia.gdnx.ui.uniform.UniformActivityListHandler", shop, shop, false, false),
                "{\"code\":0,\"data\":{\"count\":2,\"lists\":["
                        + "{\"oid\":\"OID1\",\"bill_id\":\"BILL1\",\"subject\":\"秋季校服\",\"status\":1,\"express_type\":1},"
                        + "{\"oid\":\"OID2\",\"bill_id\":\"BILL2\",\"subject\":\"已撤销\",\"status\":-1}]}}");
        ListView tasks = shop.findViewById(R.id.list_view);
        assertEquals(1, tasks.getAdapter().getCount());
        tasks.performItemClick(tasks.getAdapter().getView(0, null, tasks), 0, 0);
        Intent open = nextStarted(shop, SchoolUniformGoodsListActivity.class);
        assertEquals("OID1", ((UniformActivtyBean) open.getSerializableExtra("uniform_task")).getOid());

        SchoolUniformGoodsListActivity activity = start(SchoolUniformGoodsListActivity.class, open);
        idle();
        assertEquals("秋季校服", ((TextView) activity.findViewById(R.id.task_name)).getText().toString());
        setField(activity, "pageIndex", 1);
        reply(handler("com.selvinia.gdnx.ui.uniform.GoodsListHandler", activity, activity, false, false),
                "{\"code\":0,\"data\":{\"count\":2,\"lists\":["
                        + "{\"product_id\":\"P1\",\"name\":\"夏装\",\"amount\":3500,\"size_list\":[\"S\",\"M\"]},"
                        + "{\"product_id\":\"P2\",\"name\":\"冬装\",\"amount\":1200}]}}");

        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, DatabaseUtil.getUniformGoodsByOid("OID1").size());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolUniformGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P2", ((UniformGoodsBean) next.getSerializableExtra("uniform_goods")).getProduct_id());
    }

    @Test
    public void uniformAddToCartNeedsModelAndSizeThenStoresRow() {
        UniformGoodsBean goods = new UniformGoodsBean();
        goods.setProduct_id("P1");
        goods.setName("夏装");
        goods.setAmount(3500);
        goods.size_list = Arrays.asList("S", "M");
        SchoolUniformGoodsDetailActivity activity = start(SchoolUniformGoodsDetailActivity.class,
                new Intent(app, SchoolUniformGoodsDetailActivity.class)
                        .putExtra("uniform_goods", goods).putExtra("uniform_task", task()));
        idle();
        View add = activity.findViewById(R.id.btn_add_shopcart);

        add.performClick();
        idle();
        assertEquals("请选择型号", popupText(R.id.popubwindow_ok_content_tv));

        ((RadioButton) activity.findViewById(R.id.radioButtonMale)).performClick();
        add.performClick();
        idle();
        assertEquals("请选择尺码", popupText(R.id.popubwindow_ok_content_tv));
        assertEquals(0, DatabaseUtil.getAllShopCarts().size());

        AdapterView<?> sizes = activity.findViewById(R.id.mygridview);
        sizes.performItemClick(sizes.getAdapter().getView(1, null, (ViewGroup) sizes), 1, 1);
        add.performClick();
        idle();

        List<UniformShopCartBean> cart = DatabaseUtil.getAllShopCarts();
        assertEquals(1, cart.size());
        assertEquals("M", cart.get(0).getSize());
        assertEquals(1, cart.get(0).getModel_type());
        assertEquals(SchoolUniformShopCartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uniformCartTotalsAndSubmitsOrder() throws Exception {
        DatabaseUtil.addToShopCart(cartRow("P1", "M", 3500, 2));
        DatabaseUtil.addToShopCart(cartRow("P2", "L", 1200, 1));
        SchoolUniformShopCartActivity activity =
                start(SchoolUniformShopCartActivity.class);
        idle();
        assertEquals("￥82", ((TextView) activity.findViewById(R.id.amounts)).getText().toString());
        Button submit = activity.findViewById(R.id.btn_add_shopcart);
        assertEquals("提交订单(3)", submit.getText().toString());

        submit.performClick();
        idle();
        assertEquals("是否确定提交?", popupText(R.id.content));
        popup().findViewById(R.id.btnOK).performClick();
        idle();
        // nothing reached the server: the cart stays
        assertEquals(2, DatabaseUtil.getAllShopCarts().size());

        String cls = "com.selvinia.gdnx.ui.uniform.OrderSubmitHandler";
        reply(handler(cls, activity, activity, false, false, new com.selvinia.gdnx.bean.UniformCartBean()),
                "{\"code\":5,\"msg\":\"库存不足\"}");
        assertEquals("库存不足", popupText(R.id.popubwindow_ok_content_tv));
        assertEquals(2, DatabaseUtil.getAllShopCarts().size());

        reply(handler(cls, activity, activity, false, false, new com.selvinia.gdnx.bean.UniformCartBean()),
                "{\"code\":0,\"data\":{\"order_id\":\"X1\"}}");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseUtil.getAllShopCarts().size());
        assertEquals(SchoolUniformMyOrderListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uniformOrderPaysThroughBankPage() throws Exception {
        UniformShopCartBean row = cartRow("P1", "M", 3500, 2);
        row.setBankpay_type(1);
        DatabaseUtil.addToShopCart(row);
        SchoolUniformShopCartActivity cart = start(SchoolUniformShopCartActivity.class);
        idle();
        Button submit = cart.findViewById(R.id.btn_add_shopcart);
        assertEquals("去支付(2)", submit.getText().toString());
        submit.performClick();
        idle();
        popup().findViewById(R.id.btnOK).performClick();
        idle();
        reply(handler("com.selvinia.gdnx.ui.uniform.OrderSubmitHandler", cart, cart, false, false,
                new com.selvinia.gdnx.bean.UniformCartBean()), "{\"code\":0,\"data\":{\"order_id\":\"X2\"}}");
        Intent confirmIntent = nextStarted(cart, UniformPayConfirmActivity.class);
        assertNotNull(confirmIntent);

        UniformPayConfirmActivity confirm = start(UniformPayConfirmActivity.class, confirmIntent);
        idle();
        assertEquals("￥70", ((TextView) confirm.findViewById(R.id.amount)).getText().toString());
        String cls = "com.selvinia.gdnx.ui.uniform.PayResultHandler";
        reply(handler(cls, confirm, confirm), "{\"code\":1,\"msg\":\"订单已失效\"}");
        assertEquals("订单已失效", popupText(R.id.popubwindow_ok_content_tv));
        reply(handler(cls, confirm, confirm), "{\"code\":0,\"data\":{\"encrypt\":\"ENC123\"}}");
        Intent pageIntent = nextStarted(confirm, UniformWebViewActivity.class);
        assertEquals("X2", pageIntent.getStringExtra("order"));
        assertTrue(confirm.isFinishing());

        UniformWebViewActivity page = start(UniformWebViewActivity.class, pageIntent);
        idle();
        WebView web = page.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("ENC123"));
    }

    @Test
    public void uniformMyOrdersOpenOrderDetail() throws Exception {
        SchoolUniformMyOrderListActivity activity = start(SchoolUniformMyOrderListActivity.class);
        idle();
        setField(activity, "pageIndex", 1);
        reply(handler("com.selvinia.gdnx.ui.uniform.OrderListRefreshHandler", activity, activity, false, false),
                "{\"code\":0,\"data\":{\"count\":1,\"lists\":[{\"order_id\":\"X7\",\"subject\":\"秋季校服\","
                        + "\"amount\":7000,\"num\":2,\"status\":1}]}}");
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();

        Intent next = nextStarted(activity, SchoolUniformMyOrderDetailActivity.class);
        SchoolUniformMyOrderDetailActivity detail = start(SchoolUniformMyOrderDetailActivity.class, next);
        idle();
        assertEquals("X7", ((TextView) detail.findViewById(R.id.order_number)).getText().toString());
        assertEquals("秋季校服", ((TextView) detail.findViewById(R.id.task_name)).getText().toString());
        assertEquals(app.getString(R.string.str_uniform_order_payed), ((TextView) detail.findViewById(R.id.status)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private static void idle() {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The payment runs on its own thread and posts its answer to the main looper. */
    private static void awaitToast(String text) throws InterruptedException {
        for (int i = 0; i < 200 && !ShadowToast.showedToast(text); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next started screen of that class, skipping others (e.g. permission requests). */
    private static Intent nextStarted(Activity activity, Class<?> cls) {
        Intent i;
        while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private static View popup() {
        return PopupHelper.getInstance().popupWindow.getContentView();
    }

    private static String popupText(int id) {
        return ((TextView) popup().findViewById(id)).getText().toString();
    }

    private static View key(View root, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (label.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no key " + label);
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.wv);
    }

    private static Object jsObject(Activity activity, String name) {
        Object o = shadowOf(webView(activity)).getJavascriptInterface(name);
        assertNotNull(name, o);
        return o;
    }

    private static Object invoke(Object target, String name, Object... args) throws Exception {
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new AssertionError("no method " + name);
    }

    /** The screen's own response handler, as the screen builds it for its request. */
    private static QGHttpHandler<?> handler(String cls, Object... args) throws Exception {
        for (Constructor<?> c : Class.forName(cls).getDeclaredConstructors()) {
            if (c.getParameterTypes().length == args.length) {
                c.setAccessible(true);
                return (QGHttpHandler<?>) c.newInstance(args);
            }
        }
        throw new AssertionError("no constructor " + cls);
    }

    /** Hands the handler the body the server would send, as the HTTP client does. */
    private static void reply(QGHttpHandler<?> handler, String json) {
        handler.onSuccess(200, null, json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        idle();
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Class<?> c = target.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new AssertionError("no field " + name);
    }

    private static String bill(String billId, String orderId, int amount, int status) {
        long now = System.currentTimeMillis() / 1000;
        return "{\"bill_id\":\"" + billId + "\",\"order_id\":\"" + orderId + "\",\"amount\":" + amount
                + ",\"status\":" + status + ",\"bill_item\":{\"subject\":\"学费\",\"pay_start\":" + (now - 86400)
                + ",\"pay_end\":" + (now + 86400) + ",\"created_at\":" + now + "}}";
    }

    private static BillBankBean billBean(String orderId, int amount, int status) {
        return new com.google.gson.Gson().fromJson(bill("B-" + orderId, orderId, amount, status), BillBankBean.class);
    }

    private static UniformActivtyBean task() {
        UniformActivtyBean task = new UniformActivtyBean();
        task.setOid("OID1");
        task.setBill_id("BILL1");
        task.setSubject("秋季校服");
        task.setStatus(1);
        task.setExpress_type(1);
        return task;
    }

    private static UniformShopCartBean cartRow(String productId, String size, int amount, int num) {
        UniformShopCartBean row = new UniformShopCartBean();
        row.setProduct_id(productId);
        row.setName(productId);
        row.setSize(size);
        row.setAmount(amount);
        row.setNum(num);
        row.setModel_type(1);
        row.setOid("OID1");
        row.setBill_id("BILL1");
        row.setExpress_type(1);
        row.setRemark("");
        return row;
    }

    private static PayResp payResp(int code) {
        PayResp resp = new PayResp();
        resp.errCode = code;
        return resp;
    }
}
