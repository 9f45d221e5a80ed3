package com.selvinia.gdnx.ui.action;

/**
 * 滑动回调接口
 */
public interface SwipeCallback {

    //向左的手势
    public void onSwipeLeft();

    //向右的手势
    public void onSwipeRight();
}
