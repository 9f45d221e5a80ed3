/*
 * Keeps homework records and listeners in step. The delete, save and collect methods change
 * LitePal rows first and then dispatch a type code, while the submit and list methods only forward
 * data. dispatch turns each code into one HomeWorkDataObserver callback and skips the broadcast
 * when the payload is null or empty. All public entry points except dispatch are synchronized on
 * the single, eagerly created instance.
 */
package com.selvinia.gdnx.ui.observer;

import android.content.Context;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;
import com.selvinia.gdnx.util.DbUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

import org.litepal.LitePal;

public class HomeWorkSubject extends ObservableSubject {
    /**
     * Created when the class is initialized, not lazily like the holder-based subjects.
     */
    static final HomeWorkSubject INSTANCE = new HomeWorkSubject();
    Context context;

    private HomeWorkSubject() {
    }

    public static HomeWorkSubject getInstance() {
        return INSTANCE;
    }

    public synchronized void notifyHomeWorkSubmitted(HomeworkSubmitBean homeworkBean) {
        dispatch(38, homeworkBean);
    }

    public synchronized void notifyHomeWorkList(List<HomeWorkBean> l) {
        // A null list produces no event, but an empty list is still dispatched.
        if (l != null) {
            dispatch(58, l);
        }
    }

    public synchronized void deleteHomeWork(String hid) {
        // An hid that StringUtil.isEmpty rejects skips both deletions and the event.
        if(!StringUtil.isEmpty(hid)) {
            LitePal.deleteAll(HomeWorkBean.class, "hid = ?", hid);
            // Also clears the notify activities keyed by the "homework" tag and this hid, so both
            // tables drop the record before observers hear of it.
            DbUtil.deleteNotifyActivities("homework", hid);
            dispatch(59, hid);
        }
    }

    public synchronized void saveHomeWork(HomeWorkBean hwb) {
        if (hwb != null) {
            // updateAll rewrites every row that shares this hid. setHomeWorkCollected uses the
            // same type 60, so observers see both changes through onHomeWorkSaved.
            hwb.updateAll("hid=?", hwb.getHid());
            dispatch(60, hwb);
        }
    }

    public synchronized void setHomeWorkCollected(String hid, int collected) {
        HomeWorkBean homeWorkBean = DbUtil.getHomeWorkById(hid);
        if(homeWorkBean != null) {
            // Zero becomes -1 before it is stored: collected 0 writes -1, and collected 1 writes
            // 1. An unknown hid leaves the database untouched and fires nothing.
            homeWorkBean.setCollected(collected == 0 ? -1 : collected);
            homeWorkBean.updateAll("hid=?", homeWorkBean.getHid());
            dispatch(60, homeWorkBean);
        }
    }

    @Override
    public void dispatch(Object... params) {
        // params[0] 为通知类型，params[1] 为通知数据
        int notifyType = (int) params[0];
        switch (notifyType) {
            case 38:
                HomeworkSubmitBean homeworkBean = (HomeworkSubmitBean) params[1];
                // The payload is checked again here because dispatch is public and can be called
                // without the notify methods' guards.
                if (homeworkBean == null || observers == null)
                    break;
                for (DataObserver observer : observers) {
                    if (observer instanceof HomeWorkDataObserver) {
                        final HomeWorkDataObserver ntoDataObserver = (HomeWorkDataObserver)observer;
                        ntoDataObserver.onHomeWorkSubmitted(homeworkBean);
                    }
                }
                break;
            case 58:
                List<HomeWorkBean> l = (List<HomeWorkBean>) params[1];
                if (l == null || observers == null)
                    break;
                for (DataObserver observer : observers) {
                    if (observer instanceof HomeWorkDataObserver) {
                        final HomeWorkDataObserver ntoDataObserver = (HomeWorkDataObserver)observer;
                        ntoDataObserver.onHomeWorkListLoaded(l);
                    }
                }
                break;
            case 59:
                String hid = (String) params[1];
                if (!TextUtils.isEmpty(hid)) {
                    if (observers != null) {
                        for (DataObserver observer : observers) {
                            if (observer instanceof HomeWorkDataObserver) {
                                final HomeWorkDataObserver ntoDataObserver = (HomeWorkDataObserver)observer;
                                ntoDataObserver.onHomeWorkDeleted(hid);
                            }
                        }
                    }
                }
                break;
            case 60:
                HomeWorkBean bean = (HomeWorkBean) params[1];
                if (bean != null && observers != null) {
                    for (DataObserver observer : observers) {
                        if (observer instanceof HomeWorkDataObserver) {
                            final HomeWorkDataObserver ntoDataObserver = (HomeWorkDataObserver)observer;
                            ntoDataObserver.onHomeWorkSaved(bean);
                        }
                    }
                }
                break;
        }
    }
}
