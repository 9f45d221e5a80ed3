/*
 * Callback delivering a double value together with its name.
 */
package com.selvinia.gdnx.ui.action;

public interface NamedValueCallback {

    /**
     * 数值的回调接口
     */
    void onValue(String name, double value);
}
