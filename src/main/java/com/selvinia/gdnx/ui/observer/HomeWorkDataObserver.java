/*
 * Callbacks that HomeWorkSubject fires when homework is saved, submitted, deleted by hid, or
 * loaded as a list.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;

import java.util.List;

public interface HomeWorkDataObserver extends DataObserver {
    void onHomeWorkSaved(HomeWorkBean homeWorkBean);

    void onHomeWorkSubmitted(HomeworkSubmitBean bean);

    void onHomeWorkListLoaded(List<HomeWorkBean> listHomeWorkBean);

    void onHomeWorkDeleted(String hid);
}
