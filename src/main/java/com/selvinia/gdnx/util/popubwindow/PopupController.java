package com.selvinia.gdnx.util.popubwindow;

/**
 * The name some screens use for the shared popup helper: every call goes to PopupHelper's one
 * instance.
 */
public class PopupController {

    public static PopupHelper getInstance() {
        return PopupHelper.getInstance();
    }
}
