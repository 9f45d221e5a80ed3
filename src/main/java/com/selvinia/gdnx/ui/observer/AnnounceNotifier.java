/*
 * Broadcasts announcement and activity changes from one shared instance to registered observers
 * that implement BannounceObserver. Each public method first does any LitePal database work it
 * needs. It then calls dispatch with an integer notify type followed by the payload, and dispatch
 * picks the matching callback by that type. The notify methods are synchronized on the instance,
 * so two of them never run their database work and broadcasts at the same time.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class AnnounceNotifier extends ObservableSubject {

    /**
     * Returns the one instance, which the holder class builds on the first call; the JVM runs that
     * class initialisation once even when several threads call this together.
     */
    public static AnnounceNotifier getInstance() {
        return SingletonHolder.instance;
    }

    private AnnounceNotifier() {
    }

    public synchronized void notifyAnnouncesLoaded(List<BannounceBean> list) {
        dispatch(52, list);
    }

    public synchronized void notifyActivitiesLoaded(List<NotifyActivityBean> list) {
        dispatch(84, list);
    }

    /**
     * The record is read before anything is deleted, so its stored fields can still be handed to
     * observers. Linked notify activities of kind "announce" are removed first. When no record
     * exists, a new bean carrying only the id is sent instead, so observers hear of the removal
     * either way.
     */
    public synchronized void notifyAnnounceRemoved(String bannounce_id) {
        BannounceBean bannounce =
                DatabaseUtil.getBannounceById(bannounce_id);
        DatabaseUtil.deleteNotifyActivities("announce", bannounce_id);
        if (bannounce != null) {
            LitePal.deleteAll(BannounceBean.class, "bannounce_id=?", bannounce_id);
            dispatch(53, bannounce);
        } else {
            bannounce = new BannounceBean();
            bannounce.setBannounce_id(bannounce_id);
            dispatch(53, bannounce);
        }
    }

    /**
     * A null bean is ignored with no broadcast. Otherwise the bean's values are written to the
     * rows sharing its bannounce_id, and observers get onAnnounceUpdated.
     */
    public synchronized void updateAnnounce(BannounceBean bannounce) {
        if (bannounce != null) {
            bannounce.updateAll("bannounce_id=?", bannounce.getBannounce_id());
            dispatch(55, bannounce);
        }
    }

    /**
     * Does nothing when no announcement with this id is stored.
     */
    public synchronized void setAnnounceCollected(String bannounceId, int stateValue) {
        BannounceBean bannounce =
                DatabaseUtil.getBannounceById(bannounceId);
        if (bannounce != null) {
            // A state of 0 is stored as -1 and any other value as given, so 0 becomes -1 and 2
            // stays 2.
            bannounce.setCollected(stateValue == 0 ? -1 : stateValue);
            bannounce.updateAll("bannounce_id=?", bannounce.getBannounce_id());
            dispatch(55, bannounce);
        }
    }

    @Override
    public void dispatch(Object... params) {
        int notifyType = (Integer) params[0];
        switch (notifyType) {
            case 55:
                // Only the reference is copied; a null list means no observers, and the callbacks
                // are skipped.
                ArrayList<DataObserver> observers = this.observers;
                if (observers != null) {
                    BannounceBean bean = (BannounceBean) params[1];
                    for (DataObserver observer : observers) {
                        if (observer instanceof BannounceObserver) {
                            BannounceObserver dataObserver = (BannounceObserver) observer;
                            dataObserver.onAnnounceUpdated(bean);
                        }
                    }
                }
                break;
            case 52:
                observers = this.observers;
                if (observers != null) {
                    List<BannounceBean> list = (List<BannounceBean>) params[1];
                    for (DataObserver observer : observers) {
                        if (observer instanceof BannounceObserver) {
                            BannounceObserver dataObserver = (BannounceObserver) observer;
                            dataObserver.onAnnouncesLoaded(list);
                        }
                    }
                }
                break;
            case 84:
                observers = this.observers;
                if (observers != null) {
                    List<NotifyActivityBean> list = (List<NotifyActivityBean>) params[1];
                    for (DataObserver observer : observers) {
                        if (observer instanceof BannounceObserver) {
                            BannounceObserver dataObserver = (BannounceObserver) observer;
                            dataObserver.onActivitiesLoaded(list);
                        }
                    }
                }
                break;
            case 53:
                observers = this.observers;
                if (observers != null) {
                    BannounceBean bean = (BannounceBean) params[1];
                    for (DataObserver observer : observers) {
                        if (observer instanceof BannounceObserver) {
                            BannounceObserver dataObserver = (BannounceObserver) observer;
                            dataObserver.onAnnounceRemoved(bean);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Holds the instance so it is built lazily on the first getInstance, not when AnnounceNotifier
     * itself is loaded.
     */
    private static class SingletonHolder {
        static final AnnounceNotifier instance = new AnnounceNotifier();
    }
}
