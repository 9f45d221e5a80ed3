/*
 * Holds, in a nested class, the permission string used when receiving push messages.
 */
package com.selvinia.gdnx;

public final class Permissions {

    public static final class PushPermission {
        public static final String receivePermission = "com.selvinia.gdnx.permission.MIPUSH_RECEIVE";
    }
}
