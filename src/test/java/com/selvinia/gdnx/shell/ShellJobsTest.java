/*
 * Drives the app through whole user jobs under Robolectric. Each test builds a Device, starts it
 * (and usually logs in with a seeded number and password), taps, types or swipes through screens,
 * then asserts on toasts, view texts, the top activity or a WebView's last URL. Server-side
 * effects are checked by reading store.json from StandIn's work directory: stored parses one
 * table, and smsCode and sent filter its phoneSms rows by number. codeScreen and
 * shareSheetOfACampaign are openers that leave the Device on a given screen for the tests that
 * share them.
 */
package com.selvinia.gdnx.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvinia.gdnx.Device;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.ApplicationAllActivity;
import com.selvinia.gdnx.ui.MainActivity;
import com.selvinia.gdnx.ui.chat.GroupChatMessageActivty;
import com.selvinia.gdnx.ui.code.ScanMainActivity;
import com.selvinia.gdnx.ui.contact.ContactDetailMessageActivity;
import com.selvinia.gdnx.ui.other.CCBrowserActivity;
import com.selvinia.gdnx.ui.user.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandIn;

/**
 * Job tests of the shell: each starts the app at its launcher, the user acts on its screens and
 * the app's requests reach the server stand-in. Each test that changes an account uses one of its
 * own, so the tests share one stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @BeforeClass
    public static void standIn() throws Exception {
        // This runs once for the class, not per test, so the store keeps growing with rows from
        // tests that already ran. Assertions therefore filter by a number unique to one test, or
        // take the latest row, instead of counting a whole table.
        Device.freshStandIn();
    }

    /** The records of a table of the stand-in's saved store. */
    static List<JsonObject> stored(String table) throws Exception {
        // The file is re-read on each call, so it reflects what has been saved up to this moment.
        // It assumes the top level is a JSON object keyed by table name.
        String json = new String(Files.readAllBytes(StandIn.workDir().resolve("store.json")), StandardCharsets.UTF_8);
        List<JsonObject> rows = new ArrayList<>();
        JsonElement t = JsonParser.parseString(json).getAsJsonObject().get(table);
        // A table not yet in the store gives an empty list rather than a NullPointerException, so
        // sent returns 0 before any SMS has gone out.
        for (JsonElement e : t == null ? new com.google.gson.JsonArray() : t.getAsJsonArray()) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** The code of the latest SMS that the stand-in sent to a number. */
    static String smsCode(String mobile) throws Exception {
        String code = null;
        for (JsonObject sms : stored("phoneSms")) {
            if (mobile.equals(sms.get("mobile").getAsString())) {
                // The value is overwritten on each match, so the last matching row in store order
                // wins, or null if none matches. The regex keeps the first run of six digits and
                // drops the text around it: "验证码123456，有效" gives 123456. A digit before the code
                // survives, because the match only starts after it: "5分钟 123456" gives 5123456.
                code = sms.get("content").getAsString().replaceAll("\\D*(\\d{6}).*", "$1");
            }
        }
        return code;
    }

    /** How many SMS the stand-in sent to a number. */
    static int sent(String mobile) throws Exception {
        int sent = 0;
        for (JsonObject sms : stored("phoneSms")) {
            // This counts every row for the number, so it is only exact when no other test sends
            // to that number.
            sent += mobile.equals(sms.get("mobile").getAsString()) ? 1 : 0;
        }
        return sent;
    }

    static String text(Device d, String id) {
        // The cast accepts Buttons too, since Button extends TextView; this is why btnRefresh and
        // btnNext can be read here.
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void emptyFieldsAndAnUnknownAccountShowTheAppsMessages() {
        Device d = new Device().start();
        d.tap("同意");
        // Each attempt fills one more field, so each toast isolates one check: empty mobile first,
        // then empty password, then an account the server doesn't know.
        d.tap("login_login_bt");
        assertEquals("请输入手机号", d.toast());
        d.type("mobile_et", "13800000099");
        d.tap("login_login_bt");
        assertEquals("请输入密码", d.toast());
        d.type("passwd_et", "123456");
        d.tap("login_login_bt");
        assertEquals("无此帐号", d.toast());
        assertTrue(d.top() instanceof LoginActivity);
    }

    @Test
    public void loginFillsTheMainPagesFromTheStandIn() {
        Device d = new Device().start().login("13800000011", "123456");
        assertTrue(d.top() instanceof MainActivity);
        d.tap("通讯录");
        assertTrue(d.has("一年级一班"));
        d.tap("我");
        assertEquals("CC号:30001", text(d, "person_userinfo_ccid"));
        d.tap("通知");
        // Position 7 is a fixed index into index_application_grid. Reordering the grid's entries
        // changes which screen opens.
        d.item("index_application_grid", 7);
        assertTrue(d.top() instanceof ApplicationAllActivity);
        assertTrue(d.has("我的收藏"));
    }

    /** A tap on the index page's banner opens the page of the school's index ad. */
    @Test
    public void theBannerOpensItsPage() {
        Device d = new Device().start().login("13800000011", "123456");
        d.tap("banner");
        assertTrue(d.top() instanceof CCBrowserActivity);
        WebView page = (WebView) d.find("activity_ccbrowser_WenView_web");
        // shadowOf(page) reports the last URL given to the WebView. This URL comes from the seeded
        // ad data, not from the app's code.
        assertEquals("http://app.example/ad/reading-week.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void switchingAccountsLogsInAsTheOtherAccountOfTheNumber() {
        Device d = new Device().start().login("13800000001", "123456");
        d.tap("微聊");
        d.tap("通知");
        d.tap("切换账号");
        // Row 1 of multiuser_lv is expected to be the number's second account, the one with CC号
        // 30004.
        d.item("multiuser_lv", 1);
        d.back();
        d.tap("我");
        assertEquals("王妈妈", text(d, "person_userinfo_username"));
        assertEquals("CC号:30004", text(d, "person_userinfo_ccid"));
    }

    /** The find-password screen's code step for that phone number, reached from the login screen. */
    static Device codeScreen(String mobile) {
        Device d = new Device().start();
        d.tap("同意");
        d.tap("login_findpasswd_tv");
        d.type("findpswd_phone", mobile);
        d.tap("findpswd_btnext");
        d.tap("确定");
        return d;
    }

    @Test
    public void anSmsCodeSetsANewPasswordThatLogsIn() throws Exception {
        Device d = codeScreen("13800000012");
        // This always types a code that differs from the one sent: 000001 if the real code is
        // 000000, otherwise 000000. The wrong-code toast is thus tested without guessing.
        d.type("etCode", "000000".equals(smsCode("13800000012")) ? "000001" : "000000");
        d.tap("btnNext");
        assertEquals("请输入正确的验证码", d.toast());
        // The latest SMS is read again, so the code that the server last sent for this number is
        // the one used.
        d.type("etCode", smsCode("13800000012"));
        d.tap("btnNext");
        d.type("etPassword", "abcd1234");
        d.type("etPasswordConfirm", "abcd1234");
        d.tap("btnSaveAndLogin");
        assertTrue(d.top() instanceof MainActivity);
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsInAfterLogout() {
        Device d = new Device().start().login("13800000013", "123456");
        d.tap("我");
        d.tap("个人信息");
        d.tap("修改密码");
        d.type("editpasswd_et1", "123456");
        d.type("editpasswd_et2", "pass5678");
        d.type("editpasswd_et3", "pass5678");
        d.tap("保存");
        assertEquals("修改成功", d.toast());
        d.back();
        d.tap("设置");
        d.tap("退出登录");
        d.tap("确定");
        assertTrue(d.top() instanceof LoginActivity);
        // The static flag shows that logging out stopped XwgService.
        assertTrue(XwgService.stopped);
        // Only the password is typed again, so the test relies on the login screen keeping the
        // mobile number after logout.
        d.type("passwd_et", "123456");
        d.tap("login_login_bt");
        assertEquals("帐号或密码不正确", d.toast());
        d.type("passwd_et", "pass5678");
        d.tap("login_login_bt");
        assertTrue(d.top() instanceof MainActivity);
    }

    @Test
    public void aNewPhoneNumberIsConfirmedByItsSmsCode() throws Exception {
        Device d = new Device().start().login("13800000002", "123456");
        d.tap("我");
        d.tap("个人信息");
        d.tap("手机号");
        d.type("change_mobile_number", "13800000011");
        d.tap("get_validate_code");
        // 13800000011 already belongs to a seeded user, so the server refuses it before any code
        // is sent.
        assertEquals("此号码已是悦农校园用户", d.toast());
        d.type("change_mobile_number", "13900000002");
        d.tap("get_validate_code");
        d.tap("get_validate_code"); // while it counts, the button takes no tap
        // Exactly one, which proves the second tap sent nothing. This number is used by no other
        // test.
        assertEquals(1, sent("13900000002"));
        d.type("change_validate_code", smsCode("13900000002"));
        d.tap("保存");
        assertEquals("修改成功", d.toast());
        d.back();
        d.tap("个人信息");
        assertEquals("13900000002", text(d, "personinfo_phonenum_tv"));
        boolean moved = false;
        // moved becomes true only if the row with ccid 20002 now holds the new number. This shows
        // the server saved the change, not just the page.
        for (JsonObject u : stored("users")) {
            moved |= "20002".equals(u.get("ccid").getAsString()) && "13900000002".equals(u.get("mobile").getAsString());
        }
        assertTrue(moved);
    }

    @Test
    public void aNewNameComesBackFromTheServerToThePersonPage() {
        // This renames the account of 13800000011, which other tests also use. None of them reads
        // its name, so the order the tests run in does not matter.
        Device d = new Device().start().login("13800000011", "123456");
        d.tap("我");
        d.tap("个人信息");
        d.tap("姓名");
        d.type("edituserdetail_et1", "张丽");
        d.tap("保存");
        d.back();
        // The test leaves the 我 tab and comes back before reading the name, so the page must show
        // the name that was saved, not the text just typed.
        d.tap("微聊");
        d.tap("我");
        assertEquals("张丽", text(d, "person_userinfo_username"));
    }

    @Test
    public void aClassListsItsPeopleAndOpensOne() {
        Device d = new Device().start().login("13800000001", "123456");
        d.tap("通讯录");
        d.tap("一年级一班");
        d.tap("赵爸爸");
        assertTrue(d.top() instanceof ContactDetailMessageActivity);
        assertEquals("13800000012", text(d, "tvPhone"));
    }

    @Test
    public void pickedContactsMakeAGroup() throws Exception {
        Device d = new Device().start().login("13800000001", "123456");
        d.tap("微聊");
        d.tap("right");
        d.tap("发起群聊");
        d.item("listview_group", 0);
        d.tap("赵爸爸");
        d.tap("赵小红");
        d.tap("btnNext");
        assertTrue(d.top() instanceof GroupChatMessageActivty);
        // The title joins the member names with 、 and adds the member count: here three names and
        // (3人).
        assertEquals("王老师、赵爸爸、赵小红(3人)", text(d, "left"));
        // The last row is taken as the group just made, which relies on the store appending new
        // groups.
        JsonObject group = stored("groups").get(stored("groups").size() - 1);
        assertEquals("王老师、赵爸爸、赵小红", group.get("name").getAsString());
        // The creator's id 20001 comes first, then the picked contacts in the order they were
        // picked.
        assertEquals("[\"20001\",\"30002\",\"40002\"]", group.get("members").toString());
        // adding members from the class: select all leaves the group's members (赵爸爸 is row 2) out
        d.tap("right");
        // Index 3 is a fixed position in the chat info grid and is expected to open adding
        // members.
        d.item("chatinfo_mygridview", 3);
        d.item("listview_group", 1);
        d.tap("全选");
        assertTrue("a member's box is enabled", !d.find("listview_contact 2 ckSelect").isEnabled());
        // Select all counts only the class members not already in the group, so the button reads
        // 下一步(2).
        assertEquals("下一步(2)", text(d, "btnNext"));
    }

    /** A finger swipes the main pager to the message page: the title's right button opens its menu. */
    @Test
    public void aSwipeToTheMessagePageLetsItsTitleButtonOpenTheMenu() {
        Device d = new Device().start().login("13800000001", "123456");
        View pager = d.find("pager");
        Rect r = new Rect();
        // This gives the pager's bounds in window coordinates, which are the ones the events below
        // use.
        pager.getGlobalVisibleRect(r);
        long t = SystemClock.uptimeMillis();
        // The loop sends 11 events, 20 ms apart: DOWN at i=0, MOVE for i=1..9 and UP at i=10. x
        // starts 20 px inside the right edge and moves 8% of the width left per step, 80% in all.
        // For example, with right 480 and width 480, x goes from 460 to 76. y stays four fifths of
        // the way down.
        for (int i = 0; i <= 10; i++) { // right to left, low on the page (below its banner)
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // Dispatching from the root view lets the view hierarchy route the touch to the pager,
            // as a real finger would. Every event shares downTime t.
            pager.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action,
                    r.right - 20 - i * r.width() * 0.08f, r.bottom - r.height() / 5f, 0));
        }
        // The pager's scroll must settle before the title can show the page it landed on.
        d.settle();
        assertEquals("消息", text(d, "tvCenter"));
        d.tap("right");
        assertTrue("the message page's menu does not open", d.has("发起群聊"));
    }

    @Test
    public void myGroupsListTheClassesAndGroups() {
        Device d = new Device().start().login("13800000002", "123456");
        d.tap("微聊");
        d.tap("right");
        d.tap("发起群聊");
        d.tap("选择一个群");
        assertTrue(d.has("教研组"));
        assertTrue(d.has("一年级二班家长群"));
    }

    @Test
    public void aboutChecksTheVersionSendsFeedbackAndOpensTheTerms() throws Exception {
        Device d = new Device().start().login("13800000011", "123456");
        d.tap("我");
        d.tap("设置");
        d.tap("关于");
        d.tap("检查更新");
        assertEquals("已经是最新版本", d.toast());
        d.tap("意见反馈");
        d.type("feedback_text", "希望增加家长会提醒");
        d.tap("确定");
        assertEquals("发送成功,感谢您的反馈", d.toast());
        // get(0) is the first feedback row; no other test shown sends feedback.
        assertEquals("希望增加家长会提醒", stored("feedback").get(0).get("content").getAsString());
        d.tap("服务条款");
        assertTrue(d.top() instanceof CCBrowserActivity);
        WebView page = (WebView) d.find("activity_ccbrowser_WenView_web");
        assertEquals("http://app.example/Help_service.html", shadowOf(page).getLastLoadedUrl());
    }

    /** Opens the share sheet of a campaign of the data file (its detail page's menu). */
    static Device shareSheetOfACampaign(String mobile) {
        Device d = new Device().start().login(mobile, "123456");
        d.tap("在线活动");
        d.tap("亲子阅读月");
        d.tap("活动说明");
        d.tap("right");
        return d;
    }

    /** The share sheet shares to QQ and collects: my collections list it. */
    @Test
    public void aShareGoesToQqAndACollectedCampaignIsListedInMyCollections() {
        Device d = shareSheetOfACampaign("13800000001"); // a teacher's campaign page: its menu is 活动说明
        d.tap("QQ好友");
        // screen() is read as text that includes the started intent's action and URI. The QQ share
        // is checked by its mqqapi scheme.
        assertTrue(d.screen().contains("android.intent.action.VIEW mqqapi://share/to_fri?"));
        d.tap("right");
        d.tap("iv_collect");
        assertEquals("收藏成功", d.toast());
        // Three backs lead from the campaign pages to the main page, where the 我 tab is.
        d.back();
        d.back();
        d.back();
        d.tap("我");
        d.tap("我的收藏");
        d.tap("活动");
        assertTrue(d.has("亲子阅读月"));
    }

    /** The share sheet hands a campaign to WeChat (its entry activity), to friends and to moments. */
    @Test
    public void aCampaignIsSharedToWeChatFriendsAndMoments() {
        Device d = shareSheetOfACampaign("13800000001");
        d.tap("微信好友");
        assertTrue(d.screen().contains("-- system: null com.tencent.mm.plugin.base.stub.WXEntryActivity"));
        d.tap("right");
        d.tap("朋友圈");
        assertTrue(d.screen().contains("-- system: null com.tencent.mm.plugin.base.stub.WXEntryActivity"));
    }

    @Test
    public void scanningAQrCodePictureShowsItsText() throws Exception {
        // The QR code is made here, so the expected text is known exactly.
        BitMatrix code = new QRCodeWriter().encode("http://app.example/ad/open-day.html", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set modules are drawn black (0) and the rest white, which gives a plain picture
                // that a scanner can decode.
                img.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        File picture = File.createTempFile("qrcode", ".png");
        ImageIO.write(img, "png", picture);

        Device d = new Device().start().login("13800000001", "123456");
        d.tap("微聊");
        d.tap("right");
        d.tap("扫一扫");
        // The PNG file written above is handed to the scan screen as the picked picture.
        d.pick(picture);
        assertTrue(d.top() instanceof ScanMainActivity);
        assertEquals("http://app.example/ad/open-day.html", text(d, "scan_content"));
    }

    @Test
    public void theCodeButtonCountsDownThenSendsASecondCode() throws Exception {
        Device d = codeScreen("13800000015");
        // The countdown starts at 60, and 59 is accepted in case a second ticks before the read.
        // On failure, the message shows the actual button text.
        assertTrue(text(d, "btnRefresh"), text(d, "btnRefresh").matches("获取验证码\\((60|59)\\)"));
        assertTrue(!d.find("btnRefresh").isEnabled());
        // Waiting 61 seconds goes past the 60-second countdown, so the button is back to its plain
        // label.
        d.waitFor(61);
        assertEquals("获取验证码", text(d, "btnRefresh"));
        d.tap("btnRefresh");
        // Two SMS: one from codeScreen and one from this tap. This number is used by no other
        // test.
        assertEquals(2, sent("13800000015"));
        // The tap starts a new countdown, so the label again ends with a number in brackets.
        assertTrue(text(d, "btnRefresh").startsWith("获取验证码("));
    }
}
