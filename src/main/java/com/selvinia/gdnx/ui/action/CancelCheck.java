/*
 * Lets a caller ask whether an operation has been cancelled.
 */
package com.selvinia.gdnx.ui.action;

public interface CancelCheck {

    /**
     * true 表示已取消
     */
    boolean isCancelled();
}
