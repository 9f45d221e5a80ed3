// Stand-in for the Tencent MTA analytics SDK (not served): the user info of an event (id, mac, user type).
package com.tencent.wxop.stat.common;

public class a_2 {
    private final String ui;
    private final String mc;
    private final int ut;

    public a_2(String ui, String mc, int ut) {
        this.ui = ui;
        this.mc = mc;
        this.ut = ut;
    }

    public String b() {
        return ui;
    }

    public String c() {
        return mc;
    }

    public int d() {
        return ut;
    }
}
