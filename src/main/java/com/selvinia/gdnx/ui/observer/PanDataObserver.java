/*
 * Callback contract for pan records and their uploads. PanSubject calls the first six methods for
 * PanBeanNew changes and the last two for PanUploadBean upload events.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.bean.sql.PanUploadBean;

public interface PanDataObserver extends DataObserver {
    void onPanAdded(PanBeanNew pan);
    void onPanDeleted(PanBeanNew pan);
    void onPanSaved(PanBeanNew pan);
    void onPanUpdated(PanBeanNew pan);
    void onPanCreated(PanBeanNew pan);
    void onPanListRefreshed();

    void onUploadAdded(PanUploadBean pan);
    void onUploadStatusChanged(boolean status, PanUploadBean pan);
}
