/*
 * Throttles repeated actions through one process-wide instance that remembers the time of the last
 * accepted call; check() accepts a call only when more than 800 ms have passed since then.
 */
package com.altalin.jxpaylib.util;

import java.util.Calendar;

/**
 *防止按钮多次点击工具类
 */

public class OneClickUtil {
    /**
     * 两次点击按钮之间的点击间隔不能少于800毫秒
     */
    private static final int CLICK_DELAY_TIME = 800;
    private static volatile OneClickUtil oneClickUtil = null;



    /**
     * 最后一次点击的时间
     */
    private long lastClickTime = 0;

    private OneClickUtil() {
    }

    public static OneClickUtil getInstance() {
        if (oneClickUtil == null) {
            synchronized (OneClickUtil.class) {
                if (oneClickUtil == null) {
                    oneClickUtil = new OneClickUtil();
                }
            }
        }
        return oneClickUtil;
    }

    /**
     * 判断是否在有效时间内多次点击
     */

    public boolean check() {
        long current = Calendar.getInstance().getTimeInMillis();
        // The very first call always passes because lastClickTime starts at 0. At exactly 800 ms
        // the call is still rejected: last 1000, now 1800 gives interval 800, which returns true.
        long interval = current - lastClickTime;
        if (interval > CLICK_DELAY_TIME) {
            lastClickTime = current;
            return false;
        }
        return true;
    }
}
