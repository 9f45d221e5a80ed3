package com.selvinia.gdnx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        Device.freshStandIn();
    }

    @Test
    public void launcherStartsAtLoginAndAWrongPasswordIsRefusedByTheServer() throws Exception {
        Device d = new Device().start();
        assertTrue(d.top() instanceof LoginActivity);
        assertEquals(XwgcApplication.getInstance(), d.top().getApplication());
        d.tap("同意");
        d.type("mobile_et", "13800000011");
        d.type("passwd_et", "654321");
        d.tap("login_login_bt");
        assertEquals("帐号或密码不正确", d.toast());
    }
}
