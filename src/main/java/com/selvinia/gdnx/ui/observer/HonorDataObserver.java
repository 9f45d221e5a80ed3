/*
 * Callbacks that HonorSubject fires when an honor record is saved, deleted by hid, or loaded as a
 * list.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.HonorInfo;

import java.util.List;

public interface HonorDataObserver extends DataObserver {
    void onHonorSaved(HonorInfo honorInfo);

    void onHonorListLoaded(List<HonorInfo> listHonorInfo);

    void onHonorDeleted(String hid);
}
