/*
 * Robolectric tests that drive the app's pay screens through Device, which logs in, taps, types
 * and reads views, and then check both what the screen shows and what the server keeps, fetched
 * with post(). Most tests first set server state with testCall: the school's bank, the clock, or a
 * paid order. Then they walk the screens and assert on texts, toasts, the top activity and bill or
 * order status. Device.freshStandIn runs once for the class, not per test, so nothing in this
 * class resets server changes between tests. Reflection helpers reach bridge methods, private
 * fields and handler constructors that taps can't reach.
 */
package com.selvinia.gdnx.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.brinevik.activity.WebJsBridge;
import com.brinevik.activity.WebViewActivity;
import com.brinevik.activity.ZfbPayActivity;
import com.google.gson.JsonObject;
import com.selvinia.gdnx.Device;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.pay.bankopen.MyBillActivity;
import com.selvinia.gdnx.ui.pay.bankopen.OpenBankCodeActivity;
import com.selvinia.gdnx.ui.pay.bjns_teacher.MyBillTeacherActivity;
import com.selvinia.gdnx.ui.pay.gdnx.GdnxBillDetailActivity;
import com.selvinia.gdnx.ui.pay.gdnx.GdnxBillListActivity;
import com.selvinia.gdnx.ui.pay.gdnx.GdnxWebViewActivity;
import com.selvinia.gdnx.ui.pay.ms.MsBillListActivity;
import com.selvinia.gdnx.ui.pay.ms.MsOpenAccountActivity;
import com.selvinia.gdnx.ui.pay.teacher.BillListTeacherActivity;
import com.selvinia.gdnx.ui.pay.teacher.BillTeacherPayStatusActivity;
import com.selvinia.gdnx.ui.pay.tjns.TjBillDetailActivity;
import com.selvinia.gdnx.ui.uniform.SchoolUniformActivity;
import com.selvinia.gdnx.ui.uniform.SchoolUniformMyOrderDetailActivity;
import com.selvinia.gdnx.ui.uniform.SchoolUniformMyOrderListActivity;
import com.selvinia.gdnx.ui.uniform.SchoolUniformShopCartActivity;
import com.selvinia.gdnx.ui.uniform.UniformPayConfirmActivity;
import com.selvinia.gdnx.ui.uniform.UniformWebViewActivity;
import com.selvinia.gdnx.util.LocalDataStore;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

/**
 * Jobs of part pay, each from the screen the user opens against the stand-in: school-fee bills
 * (gdnx, tjns, xa, the head teacher's view), the bank e-accounts of both banks, the uniform shop,
 * the pay pages with their JavaScript bridges and keyboards, the WeChat pay result. The stand-in
 * answers every payment, recharge, withdrawal, binding and opening as unpaid or refused; the
 * school's bank, the server's clock and a paid order are set by the test's own request.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /** Parents of the data file: 张妈妈 has no bank card, 赵爸爸 has a card at every bank. */
    static final String NO_CARD = "13800000011";
    static final String CARDS = "13800000012";
    /**
     * The head teacher: fees() with this mobile lands on BillListTeacherActivity at bank 106 and
     * MyBillTeacherActivity at bank 101, not on the parents' lists.
     */
    static final String TEACHER = "13800000001";
    /**
     * A server clock inside the payment hours. The gdnx test shows the contrast: under an
     * early-morning clock the detail says 当前不在缴费时间内 and btn_pay is disabled.
     */
    static final String PAY_HOURS = "2026-12-15 10:00:00";
    /** A photo of an ID card side, as the gallery gives it (a small PNG). */
    static final String ID_CARD_PNG = "iVBORw0KGgoAAAANSUhEUgAAAEAAAAAoCAIAAADBrGu+AAAAV0lEQVR4nO3PQQkAMAzAwAqrfyZrIvY4BoEIuMzZ/brhgga0oAEtaEALGtCCBrSgAS1oQAsa0IIGtKABLWhACxrQgga0oAEtaEALGtCCBrSgAS1oQAseu6I+gLWOzJlMAAAAAElFTkSuQmCC";

    /**
     * Runs once before all tests of the class, so orders and paid marks that one test makes on the
     * server are still there for the next.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        Device.freshStandIn();
    }

    /**
     * Runs after every test, whatever its result.
     */
    @After
    public void tearDown() {
        // Clears the Alipay status that alipayPaysOnlyWhereTheTestSetsIt sets. Otherwise a later
        // test, in whatever order JUnit runs them, would get paid where it expects 支付失败4000.
        PayTask.setTestResultStatus(null);
    }

    // ---------------------------------------------------------------- school-fee bills

    @Test
    public void gdnxBillsAreListedAndShownAndTheUnsignedOrderIsRefusedByThePaySdk() throws Exception {
        // The clock is set outside the payment hours, so the first look at the detail must show
        // the closed state.
        Device d = fees(NO_CARD, "106", "2026-12-15 03:00:00");
        assertTrue(d.top() instanceof GdnxBillListActivity);
        assertTrue(d.has("2026年秋季学期学杂费"));
        assertTrue(d.has("2026年秋季午餐费"));

        // outside the payment hours of the server's clock the bill can't be paid
        d.item("listview_paid", 0);
        assertTrue(d.top() instanceof GdnxBillDetailActivity);
        assertTrue(d.has("学费(800元)、书本费(120元)"));
        assertEquals("当前不在缴费时间内", text(d, "tips"));
        // Checked on the view itself, because a disabled button may still be tapped by d.tap
        // without effect.
        assertTrue(!d.find("btn_pay").isEnabled());

        // Moves the server clock into the payment hours. The detail is left and reopened so that
        // it is shown again after the change.
        testCall("now", PAY_HOURS);
        d.back();
        d.item("listview_paid", 0);
        d.tap("btn_pay");
        // Confirms the pay dialog that btn_pay opens.
        d.tap("确定");
        // the stand-in holds no key: the cashier's order comes unsigned, and the pay SDK refuses it
        assertEquals("加签内容初始化失败", d.toast());
        assertTrue(d.top() instanceof GdnxBillDetailActivity);
        // Status 0 is the unpaid state that the test names assert; it is read from the server, not
        // from the screen.
        assertEquals(0, bill(NO_CARD, "O4000101").get("status").getAsInt());
    }

    @Test
    public void theIndexPagesFeeEntryOpensTheSchoolsBills() throws Exception {
        // Only the bank is set here, so the clock is whatever an earlier testCall of this class
        // left.
        testCall("bank_id", "106");
        Device d = new Device().start().login(NO_CARD, "123456");
        d.tap("学杂费");
        assertTrue(d.top() instanceof GdnxBillListActivity);
        assertTrue(d.has("2026年秋季学期学杂费"));
    }

    @Test
    public void aTjnsPaymentIsRefusedWhereTheCardCantBeBound() throws Exception {
        Device d = fees(NO_CARD, "102", PAY_HOURS);
        d.item("listview_paid", 0);
        d.tap("btn_pay");
        d.tap("确定");
        // The parent without a card can't bind one at bank 102, so the refusal comes before any
        // bank page.
        assertEquals("绑卡失败，请稍后重试", text(d, "popubwindow_ok_content_tv"));
    }

    @Test
    public void aTjnsPaymentGoesToTheBankPageAndTheBillStaysUnpaid() throws Exception {
        Device d = fees(CARDS, "102", PAY_HOURS);
        d.item("listview_paid", 0);
        d.tap("btn_pay");
        d.tap("确定");
        // The bank page's class comes from a library that this test does not import, so it is
        // matched by its name.
        assertEquals("com.altalin.jxpaylib.WebActivity", d.top().getClass().getName());
        WebView page = d.top().findViewById(R.id.webview);

        // the bank's page reports its end through its bridge; the app then asks the server, which
        // says unpaid
        invoke(shadowOf(page).getJavascriptInterface("nativeBridge"), "closeView");
        d.settle();
        assertTrue(d.top() instanceof TjBillDetailActivity);
        // The bill is payable again after the bank page closes, because the server still says
        // unpaid.
        assertTrue(d.find("btn_pay").isEnabled());
        assertEquals(0, bill(CARDS, "O4000201").get("status").getAsInt());
    }

    @Test
    public void anXaPaymentGoesToTheBankPageWhoseAlipayAnswersUnpaid() throws Exception {
        Device d = fees(CARDS, "105", PAY_HOURS);
        d.item("listview_paid", 0);
        d.tap("btn_pay");
        d.tap("确定");
        assertTrue(d.top() instanceof WebViewActivity);
        WebView page = d.top().findViewById(R.id.wv);
        // The cashier page carries the order id, the same id that the bill check at the end reads.
        assertEquals("https://mobile.bank.example/SLPay/cashier?order=O4000201", shadowOf(page).getLastLoadedUrl());

        // the page hands the order to Alipay through its bridge; Alipay answers unpaid
        invoke(shadowOf(page).getJavascriptInterface("SysClientJs"), "zhiFuBaoPay",
                "{\"RESPONSE_STR\":\"app_id=1&biz=2\",\"ORDER_NO\":\"N1\"}");
        // Alipay answers off the main thread, so the test polls for the toast instead of reading
        // d.toast() once.
        awaitToast(d, "支付失败4000");
        // showedToast looks at every toast of the test, so this proves no success toast appeared
        // at any point.
        assertTrue(!ShadowToast.showedToast("支付成功"));
        // the bank's result page of that order comes up in the page's place
        assertTrue(d.top() instanceof WebViewActivity);
        assertTrue(shadowOf((WebView) d.top().findViewById(R.id.wv)).getLastLoadedUrl().endsWith("N1"));
        assertEquals(0, bill(CARDS, "O4000201").get("status").getAsInt());
    }

    @Test
    public void aBillThatTheTestSetsPaidIsListedAsPaid() throws Exception {
        // Marks the order paid before login, so the third parent's list is built from the changed
        // server state.
        testCall("paid", "O4000301");
        Device d = fees("13800000013", "106", PAY_HOURS);
        assertTrue(d.top() instanceof GdnxBillListActivity);
        assertTrue(!d.has("2026年秋季学期学杂费"));
        // Switches the list to the paid bills; the unpaid fee bill above is gone because it moved
        // here.
        d.tap("paid");
        assertEquals(1, count(d, "listview_paid"));
        d.item("listview_paid", 0);
        assertEquals("已付款", text(d, "pay_type"));
        // A paid bill offers no pay button at all: it is GONE, not merely disabled.
        assertEquals(View.GONE, d.top().findViewById(R.id.btn_pay).getVisibility());
    }

    @Test
    public void theHeadTeacherSeesWhoPaidTheClassBillsAndRemindsTheOthers() throws Exception {
        Device d = fees(TEACHER, "106", PAY_HOURS);
        assertTrue(d.top() instanceof BillListTeacherActivity);
        assertTrue(d.has("一年级一班的账单"));
        d.item("listview_paid", 0);
        // Two pupils in the class, none of them paid.
        assertEquals("0/2人", text(d, "pay_nums"));
        d.tap("pay_status_layout");
        assertTrue(d.top() instanceof BillTeacherPayStatusActivity);
        assertTrue(d.screen().contains("张小明 | 未支付"));
        assertTrue(d.screen().contains("赵小红 | 未支付"));
        d.back();
        d.tap("btn_pay");
        d.tap("确定");
        // The reminder to the unpaid parents is sent through btn_pay on the teacher's detail.
        assertEquals("发送成功", d.toast());
    }

    @Test
    public void aTeachersOwnBillIsPaidFromTheAccountAndRefused() throws Exception {
        Device d = fees(TEACHER, "101", PAY_HOURS);
        assertTrue(d.top() instanceof MyBillTeacherActivity);
        assertTrue(d.has("2026年教师工会会费"));
        assertEquals("账户余额：0.00元", text(d, "balance"));
        d.item("listview_paid", 0);
        d.tap("btn_pay");
        d.tap("确定");
        // Bank 101 refuses the teacher's own bill, shown in the popup, not as a toast.
        assertEquals("银行未受理此交易", text(d, "popubwindow_ok_content_tv"));
        d.back();
        d.back();
        d.tap("layout_account");
        d.tap("layout_withdraw");
        // A lone point as the amount is refused before any bank answer, with the message that the
        // amount must be above 0.
        d.type("account", ".");
        d.tap("btn_sure");
        assertEquals("提现金额必须大于0", text(d, "popubwindow_ok_content_tv"));
    }

    // ---------------------------------------------------------------- bank e-account (bank 101)

    @Test
    public void openingAnAccountPassesTheCardAndOcrChecksAndIsRefused() throws Exception {
        Device d = fees(NO_CARD, "101", PAY_HOURS);
        // At bank 101 a parent without a card lands on MyBillActivity, which offers the account
        // opening.
        assertTrue(d.top() instanceof MyBillActivity);
        d.tap("open");
        d.type("name", "张妈妈");
        d.type("idNo", "110105198202020022");
        d.tap("spinner");
        d.tap("工商银行");
        d.type("bankNo", "6222020000000099");
        d.type("mobile", "13800000011");
        d.tap("spinner_dueDate");
        d.tap("长期");
        d.tap("spinner_career");
        d.tap("专业技术人员");
        d.tap("spinner_address_type");
        d.tap("家庭地址");
        d.type("address", "北京市东城区示范路1号");
        d.type("wkunit", "示范小学");
        // The agreement must be ticked before submit is accepted.
        d.tap("rdAgreement");
        d.tap("submit");
        // The first submit leads to the ID card recognition page, named 身份证识别 in its title bar.
        assertEquals("身份证识别", text(d, "left"));
        pickIdCard(d, "iv_front");
        pickIdCard(d, "iv_back");
        d.tap("submit");
        // Both card sides picked, the second submit leads to the SMS code screen.
        assertTrue(d.top() instanceof OpenBankCodeActivity);
        d.type("etCode", "123456");
        d.tap("right_mark");
        assertEquals("银行未受理此交易", text(d, "popubwindow_ok_content_tv"));
    }

    @Test
    public void theAccountShowsItsCardAndOrdersAndRefusesBillPaymentRechargeWithdrawalAndClosing() throws Exception {
        Device d = fees(CARDS, "101", PAY_HOURS);
        // The account holds nothing, which is why every money action below ends in the bank's
        // refusal.
        assertEquals("账户余额：0.00元", text(d, "balance"));
        d.item("listview_paid", 0);
        d.tap("btn_pay");
        d.tap("确定");
        assertEquals("银行未受理此交易", text(d, "popubwindow_ok_content_tv"));
        d.back();
        // Two backs close the refusal popup and then the bill detail, returning to the account
        // page.
        d.back();

        d.tap("layout_account");
        d.tap("layout_bank");
        d.item("listview_bank", 0);
        assertEquals("工商银行", text(d, "card_type"));
        assertEquals("50000", text(d, "pay_day_limit"));
        d.back();
        d.back();
        d.tap("layout_select_order");
        // The order list shows a recharge that the server keeps as failed.
        assertTrue(d.screen().contains("充值 | 100元 | R2026091001 | 订单失败"));
        d.back();
        d.tap("layout_recharge");
        d.type("account", "50");
        d.tap("btn_sure");
        assertEquals("银行未受理此交易", text(d, "popubwindow_ok_content_tv"));
        d.back();
        d.back();
        d.tap("layout_withdraw");
        d.type("account", "10");
        d.tap("btn_sure");
        assertEquals("银行未受理此交易", text(d, "popubwindow_ok_content_tv"));
        d.back();
        d.back();
        // The layout_xihu entry, once confirmed, is refused the same way as the other actions.
        d.tap("layout_xihu");
        d.tap("确定");
        assertEquals("银行未受理此交易", text(d, "popubwindow_ok_content_tv"));
    }

    // ---------------------------------------------------------------- bank e-account (bank 104)

    @Test
    public void theMsAccountOpeningChecksTheIdCardAndIsRefused() throws Exception {
        Device d = fees(NO_CARD, "104", PAY_HOURS);
        // At bank 104 the parent without a card lands on MsBillListActivity.
        assertTrue(d.top() instanceof MsBillListActivity);
        d.tap("open");
        assertTrue(d.top() instanceof MsOpenAccountActivity);
        d.tap("layout_verify");
        // The verify button checks the name first, before any photo is asked for.
        assertEquals("请输入姓名", text(d, "popubwindow_ok_content_tv"));
        d.back();
        d.type("name", "张妈妈");
        d.type("idNo", "110105198202020022");
        d.tap("layout_verify");
        pickIdCard(d, "iv_front");
        pickIdCard(d, "iv_back");
        d.tap("submit");
        // Both sides of the card picked and submitted, the ID check reads 已验证.
        assertEquals("已验证", text(d, "verifyidNo"));
        d.type("bankNo", "6228480000000099");
        d.type("mobile", "13800000011");
        // btnRefresh asks for the SMS code; its toast is the only sign the request went out.
        d.tap("btnRefresh");
        assertEquals("短信已发送", d.toast());
        d.type("etCode", "123456");
        d.tap("spinner_province");
        d.tap("北京市");
        d.tap("spinner_city");
        d.tap("北京市");
        d.tap("spinner_country");
        d.tap("东城区");
        d.type("street", "示范路1号");
        d.type("company", "示范小学");
        // Both password fields take their digits through the on-screen keyboard, tapped by key
        // label and closed with 完成, not by typing.
        for (String field : new String[] {"password", "password_confirm"}) {
            d.tap(field);
            keys(d, "1", "2", "3", "4", "5", "6", "完成");
        }
        d.tap("rdAgreement");
        d.tap("submit");
        assertEquals("银行未受理此交易", text(d, "popubwindow_ok_content_tv"));
    }

    @Test
    public void theMsAccountShowsItsCardAndRefusesRechargeWithdrawalAndClosing() throws Exception {
        // The second parent holds an opened account at bank 104, so the account page is shown with
        // its balance.
        Device d = fees(CARDS, "104", PAY_HOURS);
        assertEquals("账户余额：0.00元", text(d, "balance"));
        d.tap("right_mark");
        d.tap("layout_bank");
        assertTrue(d.screen().contains("建设银行"));
        d.back();
        d.tap("layout_select_order");
        assertEquals("暂无充值和提现记录", text(d, "nodata"));
        d.back();
        d.tap("layout_recharge");
        d.type("account", ".");
        d.tap("btn_sure");
        // For recharge, a lone point is refused as not above 0.
        assertEquals("充值金额必须大于0", text(d, "popubwindow_ok_content_tv"));
        d.back();
        d.type("account", "50");
        d.tap("btn_sure");
        password(d);
        assertEquals("银行未受理此交易", text(d, "popubwindow_ok_content_tv"));
        d.back();
        d.back();
        d.tap("layout_withdraw");
        d.type("account", ".");
        d.tap("btn_sure");
        // The withdrawal screen answers the same lone point differently, as if no amount had been
        // entered.
        assertEquals("请输入提现金额", text(d, "popubwindow_ok_content_tv"));
        d.back();
        d.type("account", "10");
        d.tap("btn_sure");
        password(d);
        assertEquals("银行未受理此交易", text(d, "popubwindow_ok_content_tv"));
        d.back();
        d.back();
        // Closing needs an SMS code, then a confirm dialog, then the password, before the bank
        // refuses it.
        d.tap("layout_close_account");
        d.tap("btnRefresh");
        d.type("etCode", "123456");
        d.tap("submit");
        d.tap("确定");
        password(d);
        assertEquals("银行未受理此交易", text(d, "popubwindow_ok_content_tv"));
    }

    // ---------------------------------------------------------------- uniform shop

    @Test
    public void goodsGoToTheCartAndTheOrderGoesToTheBankPageStaysUnpaidAndIsCancelled() throws Exception {
        Device d = shop(NO_CARD);
        d.tap("layout_myorder");
        assertTrue(d.top() instanceof SchoolUniformMyOrderListActivity);
        // Holds only while no earlier test of the class has left an order for this user. This test
        // cancels its own order before it ends (see the size check after the cancel).
        assertEquals(0, myOrders(NO_CARD).size());
        d.back();
        d.item("list_view", 0);
        // The goods list fills after its request, so the test waits for it instead of reading it
        // at once.
        until(d, "夏季校服");
        assertEquals("2026年秋季校服征订", text(d, "task_name"));
        d.item("list_view", 1);
        assertTrue(d.has("冬季校服"));
        d.tap("btn_add_shopcart");
        // Adding to the cart without a model is refused.
        assertEquals("请选择型号", text(d, "popubwindow_ok_content_tv"));
        d.back();
        d.tap("radioButtonMale");
        // Grid item 1 is the size that the stored order shows as 120.
        d.item("mygridview", 1);
        d.tap("btn_add_shopcart");
        assertTrue(d.top() instanceof SchoolUniformShopCartActivity);
        assertEquals("￥260", text(d, "amounts"));
        d.tap("btn_add_shopcart");
        d.tap("确定");
        assertTrue(d.top() instanceof UniformPayConfirmActivity);
        assertEquals("￥260", text(d, "amount"));
        // The order exists on the server once the cart's confirm dialog is accepted, before any
        // payment.
        JsonObject order = myOrders(NO_CARD).get(0).getAsJsonObject();
        // The server keeps the amount in hundredths of a yuan: ￥260 on the screen is 26000 here.
        assertEquals(26000, order.get("amount").getAsInt());
        assertEquals("冬季校服", order.getAsJsonArray("product").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("120", order.getAsJsonArray("product").get(0).getAsJsonObject().get("size").getAsString());

        d.tap("btn_confirm");
        assertTrue(d.top() instanceof UniformWebViewActivity);
        WebView page = d.top().findViewById(R.id.webview);
        // The bank page is loaded from data, not from a URL, so the order id is looked for in that
        // data.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(order.get("order_id").getAsString()));
        d.tap("layout_back_uniform");
        assertTrue(d.top() instanceof SchoolUniformMyOrderListActivity);
        // Coming back from the bank page leaves the order unpaid.
        assertEquals(0, myOrders(NO_CARD).get(0).getAsJsonObject().get("status").getAsInt());

        // my orders show it, and it is cancelled
        assertEquals(1, count(d, "list_view"));
        // The order is opened by its task name as shown in the list.
        d.tap("2026年秋季校服征订");
        assertTrue(d.top() instanceof SchoolUniformMyOrderDetailActivity);
        assertEquals(order.get("order_id").getAsString(), text(d, "order_number"));
        assertTrue(d.screen(), d.has("冬季校服(120，1件)"));
        d.tap("btn_order_cancel");
        d.tap("确定");
        // Cancelling removes the order from the server's list.
        assertEquals(0, myOrders(NO_CARD).size());
        d.tap("layout_back_uniform");
        // The screen still shows it as 已取消, without the cancel button.
        assertTrue(d.screen(), d.has("已取消") && !d.has("取消订单"));
    }

    @Test
    public void aCountChangedOnTheSecondModelOfAGoodsAndSizeCountsAndOrdersOnlyThatLine() throws Exception {
        Device d = shop(CARDS);
        d.item("list_view", 0);
        // Waits for the goods list, then opens item 0 of that list, the summer uniform.
        until(d, "夏季校服");
        d.item("list_view", 0);
        d.tap("radioButtonMale");
        d.item("mygridview", 1);
        d.tap("btn_add_shopcart");
        d.back();
        // The second model keeps the size picked for the first, as the order's two lines show.
        d.tap("radioButtonFemale");
        d.tap("btn_add_shopcart");
        // Taps btn_add on the cart's second line, raising that line alone to 2.
        d.tap("list_view 1 btn_add");
        assertEquals("￥360", text(d, "amounts"));
        d.tap("btn_add_shopcart");
        d.tap("确定");
        com.google.gson.JsonArray products = myOrders(CARDS).get(0).getAsJsonObject().getAsJsonArray("product");
        // The first line keeps model_type 1 and count 1; only the second line changed.
        assertEquals(1, products.get(0).getAsJsonObject().get("model_type").getAsInt());
        assertEquals(1, products.get(0).getAsJsonObject().get("num").getAsInt());
        assertEquals(2, products.get(1).getAsJsonObject().get("num").getAsInt());
    }

    // ---------------------------------------------------------------- pay pages and bridges

    @Test
    public void theBankPagesBridgeShowsItsKeyboardsAndAlerts() throws Exception {
        Device d = fees(CARDS, "105", PAY_HOURS);
        // Item 1, the second bill, leads to the bank page whose bridge is tested here.
        d.item("listview_paid", 1);
        d.tap("btn_pay");
        d.tap("确定");
        WebView page = d.top().findViewById(R.id.wv);
        // The bridge object is cast, not invoked by reflection, because its keyboard and pay
        // methods are public.
        WebJsBridge bridge = (WebJsBridge) shadowOf(page).getJavascriptInterface("SysClientJs");

        // The callback's '@' is replaced by the typed text. With length 3, the keys a 1 b 2 give
        // a1b, and the fourth key is dropped.
        bridge.showAllKeyBoard("{\"length\":3,\"callback\":\"fill('@')\"}");
        d.settle();
        keys(d, "a", "1", "b", "2");
        // The result reaches the page as a javascript: URL load.
        assertEquals("javascript:fill('a1b')", shadowOf(page).getLastLoadedUrl());

        // the amount pad: one point, at most two places after it
        bridge.showMoneyKeyBoard("{\"left\":4,\"right\":2,\"callback\":\"amt('@')\"}");
        d.settle();
        // Trace: the leading point leaves no trace, 1 is kept, the second point is kept, 5 and 0
        // fill the two places, and 7 would be a third place and is dropped, giving 1.50.
        keys(d, ".", "1", ".", "5", "0", "7");
        assertEquals("javascript:amt('1.50')", shadowOf(page).getLastLoadedUrl());

        bridge.alertInfo("{\"title\":\"提示\",\"msg\":\"请确认\",\"ok_text\":\"好\"}");
        d.settle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Back closes the alert so that the pay call below starts from the bank page.
        d.back();

        // WeChat pay: the order goes to the WeChat app and the page closes
        bridge.weiXinPay("{\"appId\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"nonceStr\":\"n\","
                + "\"timeStamp\":\"1\",\"package\":\"Sign=WXPay\",\"paySign\":\"s\",\"outTradeNo\":\"W7\"}");
        d.settle();
        // outTradeNo is kept in a static field, so it outlives this page and is seen by later
        // tests too. theWechatPayResultScreen sets its own.
        assertEquals("W7", WebJsBridge.orderNo);
        assertTrue(!(d.top() instanceof WebViewActivity));
    }

    /** The stand-in can't sign the cashier's order: the test hands the pay SDK a signed one. */
    @Test
    public void thePaySdkPageHandsTheSignedOrderToItsBridge() throws Exception {
        Device d = new Device().start().login(NO_CARD, "123456");
        // Gives the SDK an order that is already signed, with the top activity as context, so
        // GdnxWebViewActivity has something to load.
        sdk.pay.core.config.PaymentSdk.init(d.top(), "{\"orderId\":\"O1\"}", "signed", "app-1", "", "u1");
        d.top().startActivity(new Intent(d.top(), GdnxWebViewActivity.class));
        d.settle();
        WebView web = d.top().findViewById(R.id.dWebView);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("toInfo"));
        assertEquals("悦农支付", text(d, "left"));
        Object ds = shadowOf(web).getJavascriptInterface("_dsbridge");
        // A known bridge method answers code 0. _dscbstub is the callback id passed along with the
        // data.
        String ok = (String) invoke(ds, "call", "takePhoto", "{\"data\":\"a=1\",\"_dscbstub\":\"cb1\"}");
        assertEquals(0, new org.json.JSONObject(ok).getInt("code"));
        String bad = (String) invoke(ds, "call", "noSuchMethod", "{}");
        // An unknown bridge method answers code -1 instead of throwing.
        assertEquals(-1, new org.json.JSONObject(bad).getInt("code"));
        d.tap("layout_back");
        assertTrue(!(d.top() instanceof GdnxWebViewActivity));
    }

    /** Alipay's own answer: paid only where the test sets it. */
    @Test
    public void alipayPaysOnlyWhereTheTestSetsIt() throws Exception {
        Device d = new Device().start().login(NO_CARD, "123456");
        // With this status, ZfbPayActivity reports 支付成功; tearDown clears it after the test.
        PayTask.setTestResultStatus("9000");
        d.top().startActivity(new Intent(d.top(), ZfbPayActivity.class).putExtra("orderInfo", "app_id=1")
                .putExtra("ORDERNO", "N2"));
        awaitToast(d, "支付成功");
        assertTrue(d.top() instanceof WebViewActivity);
        // The result page is loaded for the ORDERNO extra.
        assertTrue(shadowOf((WebView) d.top().findViewById(R.id.wv)).getLastLoadedUrl().endsWith("N2"));
    }

    /** WeChat's answer to a payment comes from the WeChat app, which the test stands for. */
    @Test
    public void theWechatPayResultScreen() throws Exception {
        Device d = new Device().start().login(NO_CARD, "123456");
        // The result page's URL is built from this static field.
        WebJsBridge.orderNo = "W9";
        // Each code opens a fresh result screen and feeds it a PayResp. -1 must toast 支付失败, -2
        // must toast 用户取消, and 0 has no toast check. Only the page left after the last code is
        // checked below.
        for (int code : new int[] {-1, -2, 0}) {
            d.top().startActivity(new Intent(d.top(), WXPayEntryActivity.class));
            d.settle();
            PayResp resp = new PayResp();
            resp.errCode = code;
            ((WXPayEntryActivity) d.top()).onResp(resp);
            d.settle();
            if (code == -1) {
                assertEquals("支付失败", d.toast());
            } else if (code == -2) {
                assertEquals("用户取消", d.toast());
            }
        }
        assertTrue(d.top() instanceof WebViewActivity);
        assertTrue(shadowOf((WebView) d.top().findViewById(R.id.wv)).getLastLoadedUrl().endsWith("W9"));
    }

    // ---------------------------------------------------------------- what the bank calls send

    @Test
    public void theAllAppsFeeEntryKeepsTheSchoolAndTheOpenedCardsCustomerIdThatTheBankCallsSend() throws Exception {
        // fees() alone fills the application fields, with no further taps.
        fees(CARDS, "104", PAY_HOURS);
        assertEquals("100", XwgcApplication.getInstance().schoolId);
        // The customer id of the second parent's opened card at bank 104.
        assertEquals("C3000202", XwgcApplication.getInstance().bankCustomerId);
    }

    @Test
    public void theIndexPagesFeeEntryKeepsTheSchoolThatTheBankCallsSend() throws Exception {
        // Same bank as above, but reached through the index page's entry, to check that path keeps
        // the school too.
        testCall("bank_id", "104");
        Device d = new Device().start().login(CARDS, "123456");
        d.tap("学杂费");
        assertTrue(d.top() instanceof MsBillListActivity);
        assertEquals("100", XwgcApplication.getInstance().schoolId);
    }

    // ---------------------------------------------------------------- a failed first page

    /** The server's error reply to page 1 leaves the class bills that the head teacher's list holds. */
    @Test
    public void aFailedFirstPageKeepsTheClassBills() throws Exception {
        // The teacher's list is loaded first, so there are bills to keep when page 1 fails.
        Device d = fees(TEACHER, "106", PAY_HOURS);
        failedFirstPage(d, "teacher.BillListHandler");
        // billList is a private field of the teacher's list screen, read by reflection.
        assertEquals(2, ((java.util.List<?>) field(d.top(), "billList")).size());
    }

    @Test
    public void aFailedFirstPageKeepsTheTjnsBills() throws Exception {
        keepsBills("102", "tjns.BillListHttpHandler");
    }

    @Test
    public void aFailedFirstPageKeepsTheBankopenBills() throws Exception {
        keepsBills("101", "bankopen.BillListHandler");
    }

    @Test
    public void aFailedFirstPageKeepsTheMsBills() throws Exception {
        keepsBills("104", "ms.BillListHandler");
    }

    @Test
    public void aFailedFirstPageKeepsTheXaBills() throws Exception {
        keepsBills("105", "xa.BillListHandler");
    }

    @Test
    public void aFailedFirstPageKeepsTheGdnxBills() throws Exception {
        keepsBills("106", "gdnx.BillListHandler");
    }

    /** A parent's bills, listed and stored, stay in the store and the list after a failed page 1. */
    static void keepsBills(String bank, String handler) throws Exception {
        Device d = fees(NO_CARD, bank, PAY_HOURS);
        // Two bills stored by the list's first, successful load.
        assertEquals(2, LocalDataStore.findAllBills().size());
        failedFirstPage(d, handler);
        assertEquals(2, LocalDataStore.findAllBills().size());
        // allBills is the screen's private list; it must keep the two bills after the failed
        // reply.
        assertEquals(2, ((java.util.List<?>) field(d.top(), "allBills")).size());
    }

    /** The screen's own page handler gets the server's error reply to page 1, as the client passes it. */
    static void failedFirstPage(Device d, String handler) throws Exception {
        // The handler class is named relative to com.selvinia.gdnx.ui.pay. Its first declared
        // constructor must take the top activity twice and a boolean, or newInstance throws.
        java.lang.reflect.Constructor<?> c = Class.forName("com.selvinia.gdnx.ui.pay." + handler)
                .getDeclaredConstructors()[0];
        c.setAccessible(true);
        ((QGHttpHandler<?>) c.newInstance(d.top(), d.top(), false))
                .onSuccess(200, null, "{\"code\":1,\"msg\":\"系统繁忙\"}".getBytes("UTF-8"));
        // Lets the UI work that the handler posts run before the asserts read the lists.
        d.settle();
    }

    static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a parent
        // class throws NoSuchFieldException.
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in and opens the school fees from the all-apps page, the school on the given bank. */
    static Device fees(String mobile, String bank, String now) throws Exception {
        // Bank and clock are sent in one request as name and value pairs, before login, so the
        // first screens already see them.
        testCall("bank_id", bank, "now", now);
        Device d = new Device().start().login(mobile, "123456");
        d.tap("全部");
        // Grid item 2 is the fees entry; the entry is picked by position, not by label.
        d.item("school_application_grid", 2);
        return d;
    }

    /** Logs in and opens the uniform shop from the all-apps page's 校服征订. */
    static Device shop(String mobile) {
        Device d = new Device().start().login(mobile, "123456");
        d.tap("全部");
        // Grid item 9 is the uniform shop, also picked by position.
        d.item("notify_application_grid", 9);
        assertTrue(d.top() instanceof SchoolUniformActivity);
        // The shop's task list fills after its request; returns only once it is on the screen.
        until(d, "2026年秋季校服征订");
        return d;
    }

    static void pickIdCard(Device d, String side) throws Exception {
        // The PNG is written to a new temp file for each pick, so the front and back picks don't
        // share a file.
        File image = File.createTempFile("idcard", ".png");
        Files.write(image.toPath(), java.util.Base64.getDecoder().decode(ID_CARD_PNG));
        d.tap(side);
        d.tap("tvgallery");
        d.pick(image);
        // Gives the app 2.5 seconds to take the picked image before the next step.
        d.waitFor(2.5);
    }

    /** The bank's password keyboard: six digits, done, then OK. */
    static void password(Device d) {
        keys(d, "1", "2", "3", "4", "5", "6", "完成");
        // Confirms the popup that holds the password keyboard.
        d.tap("popubwindow_ok_ok_tv");
    }

    /** Keys of an on-screen keyboard, tapped one after the other. */
    static void keys(Device d, String... keys) {
        for (String k : keys) {
            // Each key is tapped by its label, so labels like 完成 work the same as digits.
            d.tap(k);
        }
    }

    static String text(Device d, String id) {
        // Throws ClassCastException when the id names a view that is not a TextView.
        return ((android.widget.TextView) d.find(id)).getText().toString();
    }

    static int count(Device d, String id) {
        // Counts the adapter's items, including rows that are not on screen.
        return ((android.widget.AdapterView<?>) d.find(id)).getCount();
    }

    /** Lets the app run until the screen shows that text (a list that fills after its request). */
    static void until(Device d, String text) {
        // At most 20 waits of half a second, about 10 seconds of app time. The assert then fails
        // with the whole screen in its message.
        for (int i = 0; i < 20 && !d.has(text); i++) {
            d.waitFor(0.5);
        }
        assertTrue(text + " not on the screen:\n" + d.screen(), d.has(text));
    }

    static void awaitToast(Device d, String text) {
        // At most 100 waits of a tenth of a second. showedToast matches any toast of the test, not
        // only the latest.
        for (int i = 0; i < 100 && !ShadowToast.showedToast(text); i++) {
            d.waitFor(0.1);
        }
        assertTrue(text, ShadowToast.showedToast(text));
    }

    static Object invoke(Object target, String name, Object... args) throws Exception {
        // Takes the first declared method with that name and argument count. Inherited methods are
        // not searched, and among overloads of equal count the one found first wins.
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        // Reached when no declared method matches both the name and the argument count.
        throw new AssertionError("no method " + name);
    }

    /** A parent's bill as the stand-in keeps it (bill/get_detail_info). */
    static JsonObject bill(String mobile, String orderId) throws Exception {
        // Returns the item part of the reply; status 0 in it is unpaid, as the tests above assert.
        return post("bill/get_detail_info", "uuid", uuid(mobile), "order_id", orderId).getAsJsonObject("item");
    }

    /** A user's uniform orders as the stand-in keeps them (app/get_order_list, with the user's uuid). */
    static com.google.gson.JsonArray myOrders(String mobile) throws Exception {
        // Only the first 20 orders are fetched, enough for the one or two that these tests make.
        return post("app/get_order_list", "uuid", uuid(mobile), "page", "1", "count", "20").getAsJsonObject("data")
                .getAsJsonArray("lists");
    }

    /** The uuid that the stand-in gives a user of the data file at login. */
    static String uuid(String mobile) throws Exception {
        // Logs in against the server directly, with the same passwd value for every user, and
        // takes the uuid from the reply.
        return post("Account/doLogin", "mobile", mobile, "passwd", "e14fcd72fc01736928c70c08a0328de5")
                .get("uuid").getAsString();
    }

    /** The test's own request: the school's bank, the server's clock or an order paid. */
    static void testCall(String... params) throws Exception {
        // Every argument goes out as given, as name and value pairs in turn.
        post("standin/test/pay", params);
    }

    static JsonObject post(String path, String... params) throws Exception {
        // Device.post sends the request and returns the reply parsed as a JSON object.
        return Device.post("https://pay.school.example/" + path, params);
    }
}
