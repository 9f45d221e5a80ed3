/*
 * Singleton that writes honor records through LitePal and DbUtil and then tells HonorDataObserver
 * listeners. Save and collect share type 70, deletion uses 48, and list delivery uses 47. Each
 * public method except dispatch holds the instance lock across both the write and the broadcast.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.util.DbUtil;

import java.util.List;

import org.litepal.LitePal;

public class HonorSubject extends ObservableSubject {
    static final HonorSubject INSTANCE = new HonorSubject();

    private HonorSubject() {
    }

    public static HonorSubject getInstance() {
        return INSTANCE;
    }

    public synchronized void notifyHonorList(List<HonorInfo> l) {
        if (l != null) {
            dispatch(47, l);
        }
    }

    /**
     * hid goes unchecked into the delete query, the "honor" notify-activity cleanup and the type
     * 48 event, so observers are told even when no row matched.
     */
    public synchronized void deleteHonor(String hid) {
        LitePal.deleteAll(HonorInfo.class, "hid = ?", hid);
        DbUtil.deleteNotifyActivities("honor", hid);
        dispatch(48, hid);
    }

    public synchronized void saveHonor(HonorInfo hwb) {
        if (hwb != null) {
            hwb.updateAll("hid=?", hwb.getHid());
            dispatch(70, hwb);
        }
    }

    /**
     * Zero is stored as -1 and other values are unchanged: collected 0 writes -1, and collected 3
     * writes 3. An unknown hid does nothing.
     */
    public synchronized void setHonorCollected(String hid, int collected) {
        HonorInfo honorInfo = DbUtil.getHonorById(hid);
        if(honorInfo != null) {
            honorInfo.setCollected(collected == 0 ? -1 : collected);
            honorInfo.updateAll("hid=?", honorInfo.getHid());
            dispatch(70, honorInfo);
        }
    }


    @Override
    public void dispatch(Object... params) {
        // params[0] 为通知类型，params[1] 为通知数据
        int notifyType = (int) params[0];
        // Declared outside the switch so that case 70 can assign it; the other cases use their own
        // locals.
        HonorInfo info = null;
        switch (notifyType) {
            case 70:
                info = (HonorInfo)params[1];
                if (info != null) {
                    // Besides the null check, an empty observer collection skips the loop
                    // entirely.
                    if (observers != null && observers.size() > 0) {
                        for (DataObserver observer : observers) {
                            if (observer instanceof HonorDataObserver) {
                                final HonorDataObserver ntoDataObserver = (HonorDataObserver) observer;
                                ntoDataObserver.onHonorSaved(info);
                            }
                        }
                    }
                }
                break;

            case 48:
                // Unlike case 70, this case forwards the hid even when it is null.
                String hid = (String)params[1];
                if (observers != null && observers.size() > 0) {
                    for (DataObserver observer : observers) {
                        if (observer instanceof HonorDataObserver) {
                            final HonorDataObserver ntoDataObserver = (HonorDataObserver) observer;
                            ntoDataObserver.onHonorDeleted(hid);
                        }
                    }
                }
                break;

            case 47:
                List<HonorInfo> list = (List<HonorInfo>)params[1];
                // A null list is dropped, while an empty list still reaches observers.
                if(list == null)
                    break;
                if (observers != null && observers.size() > 0) {
                    for (DataObserver observer : observers) {
                        if (observer instanceof HonorDataObserver) {
                            final HonorDataObserver ntoDataObserver = (HonorDataObserver) observer;
                            ntoDataObserver.onHonorListLoaded(list);
                        }
                    }
                }
                break;
        }
    }
}
