/*
 * Lets a page report whether its content is scrolled to the top.
 */
package com.selvinia.gdnx.ui.compaign.widget;

public interface ScrollChecker {

    public boolean isAtTop();
}
