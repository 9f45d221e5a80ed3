/*
 * Callback contract for bank bill events; BankSubject calls each method on registered observers of
 * this type, one method per notify code.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.BillBankBean;

public interface BankDataObserver extends DataObserver {
    void onBankChanged();
    void onBankListReset();
    void onBankStatusChanged(String orderId, int statusCode);
    void onBankDataLoaded();
    void onBankDataSaved();
    void onBankRefreshRequested();
    void onBankItemAdded(BillBankBean bank);
}
