// Stand-in for the Tencent MTA analytics SDK (not served): the event types and their codes.
package com.tencent.wxop.stat.event;

public enum f_2 {
    PAGE_VIEW(1), SESSION_ENV(2), ERROR(3), CUSTOM(1000), ADDITION(1001), MONITOR_STAT(1002),
    MTA_GAME_USER(1003), NETWORK_MONITOR(1004), NETWORK_DETECTOR(1005);

    private final int code;

    f_2(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
