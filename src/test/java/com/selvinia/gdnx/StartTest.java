/*
 * Boots the app under Robolectric and checks its first screens. The first test covers the login
 * screen's refusal of a wrong password. The second covers, once logged in, the splash screen's ad,
 * its timer and the ad's page. Each test builds its own Device, whose calls (start, tap, type,
 * login, restart, waitFor) drive the screens in the order they are written.
 */
package com.selvinia.gdnx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.selvinia.gdnx.ui.MainActivity;
import com.selvinia.gdnx.ui.other.AdDetailActivity;
import com.selvinia.gdnx.ui.other.LoaddingActivity;
import com.selvinia.gdnx.ui.user.LoginActivity;
import com.selvinia.gdnx.util.cache.XwgcApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void standIn() throws Exception {
        // Runs once before the class's tests, so both tests start from the same server data.
        Device.freshStandIn();
    }

    @Test
    public void launcherStartsAtLoginAndAWrongPasswordIsRefusedByTheServer() throws Exception {
        Device d = new Device().start();
        assertTrue(d.top() instanceof LoginActivity);
        // The top screen's application must be the app's own singleton, not some other Application
        // object.
        assertEquals(XwgcApplication.getInstance(), d.top().getApplication());
        d.tap("同意");
        d.type("mobile_et", "13800000011");
        // 654321 differs from the 123456 every other login here uses, so the server answers with
        // the refusal toast below.
        d.type("passwd_et", "654321");
        d.tap("login_login_bt");
        assertEquals("帐号或密码不正确", d.toast());
    }

    /**
     * Closed and started again once logged in: the splash shows the data file's ad, and its timer
     * opens the main screen; started once more, the ad opens its page.
     */
    @Test
    public void onceLoggedInTheSplashTimerOpensMainAndItsAdOpensItsPage() throws Exception {
        Device d = new Device().start().login("13800000011", "123456").restart();
        assertTrue(d.top() instanceof LoaddingActivity);
        assertTrue(d.has("ivAd"));
        // Six seconds of app time let the splash timer run out; after it, MainActivity is on top.
        d.waitFor(6);
        assertTrue(d.top() instanceof MainActivity);

        d.restart();
        d.tap("ivAd");
        assertTrue(d.top() instanceof AdDetailActivity);
        WebView page = (WebView) d.find("webview");
        assertEquals("http://app.example/ad/open-day.html", shadowOf(page).getLastLoadedUrl());
    }
}
