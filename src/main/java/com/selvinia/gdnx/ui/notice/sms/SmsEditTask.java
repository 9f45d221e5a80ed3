/*
 * A Runnable that holds its arguments, captured at construction, and passes them unchanged to
 * SmsEdit.loadContacts when run, so the call can happen later.
 */
package com.selvinia.gdnx.ui.notice.sms;

import java.util.List;

class SmsEditTask implements Runnable {
    final SmsEdit owner;
    final List list;
    final boolean flag;
    final String gid;
    final int position;

    SmsEditTask(SmsEdit owner, List list, boolean flag, String gid, int position) {
        this.owner = owner;
        this.list = list;
        this.flag = flag;
        this.gid = gid;
        this.position = position;
    }

    @Override
    public void run() {
        owner.loadContacts(list, flag, gid, position);
    }
}
