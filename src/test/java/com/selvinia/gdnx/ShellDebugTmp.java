package com.selvinia.gdnx;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShellDebugTmp {
    @BeforeClass
    public static void standIn() throws Exception {
        Device.freshStandIn();
    }

    @Test
    public void a() throws Exception {
        new Device().start().login("13800000001", "123456").tap("通讯录");
    }

    @Test
    public void b() throws Exception {
        long t0 = System.currentTimeMillis();
        com.rentanex.ICometClient.getInstance().disconnectComet();
        System.out.println("T disconnected " + (System.currentTimeMillis() - t0));
        Device d = new Device().start();
        System.out.println("T started " + (System.currentTimeMillis() - t0));
        d.tap("同意");
        System.out.println("T agreed " + (System.currentTimeMillis() - t0));
        d.tap("login_login_bt");
        System.out.println("T tapped " + (System.currentTimeMillis() - t0));
        d.type("mobile_et", "13800000099");
        System.out.println("T typed " + (System.currentTimeMillis() - t0));
        d.tap("login_login_bt");
        System.out.println("T tapped2 " + (System.currentTimeMillis() - t0));
    }
}
