/*
 * Callbacks a screen implements to receive CompaignNotifier's list-loaded, deleted and updated
 * events.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.CompaignBean;

import java.util.List;

public interface CompaignObserver extends DataObserver {
    void onCompaignsLoaded(List<CompaignBean> data);

    void onCompaignDeleted(String cid);

    void onCompaignUpdated(CompaignBean bean);
}
