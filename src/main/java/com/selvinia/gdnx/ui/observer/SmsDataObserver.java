/*
 * Callback contract SmsSubject uses for one received SMS or a loaded list.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.SmsBean;

import java.util.List;

public interface SmsDataObserver extends DataObserver{
    void onSmsReceived(SmsBean bean);
    void onSmsListLoaded(List<SmsBean> list);
}
