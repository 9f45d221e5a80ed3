/*
 * Runnable that requests one page of one group's details, passing the loader's page and groupId
 * along with the app uuid. The reply goes to a GroupDetailHandler created with isdialog false.
 */
package com.selvinia.gdnx.ui;

import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.util.AppUtil;

class GroupDetailTask implements Runnable {

    final GroupDetailLoader loader;

    GroupDetailTask(GroupDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Raising the shared delay before the call makes the next posted loader wait 200 ms
        // longer.
        loader.activity.delayMillis += 200;
        GdnxHttpApi
                .getInstance()
                .getGroupDetail(
                        loader.activity.getApplicationContext(),
                        AppUtil.getUuid(loader.activity
                                .getApplicationContext()),
                        loader.page,
                        loader.groupId,
                        new GroupDetailHandler(
                                this,
                                loader.activity.getApplicationContext(),
                                false));
    }
}
