/*
 * Saves a given list of announcements to the local database and then refreshes the fragment's list
 * and unread count. A null or empty list does nothing.
 */
package com.selvinia.gdnx.ui.fragment;

import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.List;

class BannounceSyncTask implements Runnable {

    final BannounceFragmentNew fragment;
    final List list;

    BannounceSyncTask(BannounceFragmentNew fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        if (list != null && list.size() > 0) {
            // The list is raw, so each element is cast to BannounceBean. A different element type
            // throws ClassCastException.
            for (Object aList : list) {
                BannounceBean bannounce = (BannounceBean) aList;
                DatabaseUtil.saveOrUpdateBannounce(bannounce, fragment.isCurrentPage());
            }
            // The reload and recount run once, after every item is saved, and the return value of
            // each save is not used.
            fragment.resetAndReload();
            fragment.countUnread(BannounceBean.class);
        }
    }
}
