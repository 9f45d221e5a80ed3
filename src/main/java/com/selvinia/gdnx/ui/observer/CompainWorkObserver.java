/*
 * Callback contract through which CompainWorkSubject hands a CompainWork to its listeners.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.CompainWork;

public interface CompainWorkObserver extends DataObserver {
    void onCompainWork(CompainWork compainWork);
}
